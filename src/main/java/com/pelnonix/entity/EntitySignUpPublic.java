package com.pelnonix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A sign-up with its list of materials, or one material (name and file url).
 */
public class EntitySignUpPublic implements Serializable {
    private String name;
    private String content;
    private String url;
    private List<EntitySignUpPublic> libList;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public List<EntitySignUpPublic> getLibList() {
        return libList;
    }

}
