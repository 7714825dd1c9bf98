/*
 * Wraps each server reply; callers check isSuccess before reading entity, as NSKUtils and the post
 * course screen do.
 */
package com.pelnonix.entity;

import java.io.Serializable;

/**
 * Every response of the server: {"success":…, "message":…, "entity":{…}}.
 */
public class PublicEntity implements Serializable {
    private boolean success;
    private String message;
    private EntityPublic entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityPublic getEntity() {
        return entity;
    }
}
