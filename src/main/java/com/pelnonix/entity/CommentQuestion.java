/*
 * Holds one reply parsed from the server, with the same type nested for its own replies, so a
 * thread forms a tree of these.
 */
package com.pelnonix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One reply to a question, with the replies made to it.
 */
public class CommentQuestion implements Serializable {
    private int id;
    private String content;
    private String showname;
    private String avatar;
    private String addtime;
    /**
     * Null when the response carries no children key, so a walk of the tree must check it.
     */
    private List<CommentQuestion> childList;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getShowname() {
        return showname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<CommentQuestion> getChildList() {
        return childList;
    }

}
