package com.pelnonix.entity;

import java.io.Serializable;

/**
 * Paging of a list response; field names are the server's JSON keys.
 */
public class PageEntity implements Serializable {
    private int currentPage;
    private int totalPageSize;
    private int totalResultSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public int getTotalResultSize() {
        return totalResultSize;
    }

}
