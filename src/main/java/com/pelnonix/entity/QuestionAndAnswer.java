/*
 * Carries one question's text, author display data and counters; EntityPublic holds it singly as
 * question and in lists as answerList.
 */
package com.pelnonix.entity;

import java.io.Serializable;

/**
 * A question as the question list and the question detail send it.
 */
public class QuestionAndAnswer implements Serializable {
    private int id;
    private String title;
    private String content;
    private String showname;
    private String avatar;
    private String updatetime;
    /**
     * praiseNum and replycount are counts that stay 0 when the reply omits them.
     */
    private int praiseNum;
    private int replycount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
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

    public String getUpdatetime() {
        return updatetime;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getReplycount() {
        return replycount;
    }

}
