/*
 * One type serves three levels, nested through its own lists: a paper holds groups in
 * qstMiddleList, and a group or question holds options in optionList. QuestionFragment reads
 * qstType and qstContent, and optOrder and optContent from each option.
 */
package com.pelnonix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A paper, a group of questions of one type in it, or one question with its options.
 */
public class EntityExam implements Serializable {
    private String name;
    private int replyTime;
    private int paperMiddleId;
    private int qstId;
    private int qstType;
    private String qstContent;
    /**
     * QuestionFragment returns before reading this when qstType is 6 or 7, so text-answer
     * questions may leave it null; any other type needs it non-null.
     */
    private List<EntityExam> optionList;
    private String optOrder;
    private String optContent;
    private List<EntityExam> qstMiddleList;
    /**
     * questionPosition and questionSize are the only fields with setters, so the app can record
     * where a question stands in the paper after parsing.
     */
    private int questionPosition;
    private int questionSize;

    public String getName() {
        return name;
    }

    public int getReplyTime() {
        return replyTime;
    }

    public int getPaperMiddleId() {
        return paperMiddleId;
    }

    public int getQstId() {
        return qstId;
    }

    public int getQstType() {
        return qstType;
    }

    public String getQstContent() {
        return qstContent;
    }

    public List<EntityExam> getOptionList() {
        return optionList;
    }

    public String getOptOrder() {
        return optOrder;
    }

    public String getOptContent() {
        return optContent;
    }

    public List<EntityExam> getQstMiddleList() {
        return qstMiddleList;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public int getQuestionSize() {
        return questionSize;
    }

    public void setQuestionPosition(int questionPosition) {
        this.questionPosition = questionPosition;
    }

    public void setQuestionSize(int questionSize) {
        this.questionSize = questionSize;
    }
}
