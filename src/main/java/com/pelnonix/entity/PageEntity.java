package com.pelnonix.entity;

import java.io.Serializable;

/**
 * Paging of a list response; field names are the server's JSON keys.
 */
public class PageEntity implements Serializable {
    private int totalPageSize;

    public int getTotalPageSize() {
        return totalPageSize;
    }
}
