/*
 * Gson fills this one flat class for every kind of reply and sets only the fields whose keys that
 * response carries: the post course page fills the counts, typeList, courseList and
 * lastStudyCourse, a course intro fills course and its context, and the resolver fills videoUrl.
 * Several fields are this same type, so users, courses, kpoints and types nest as trees of it.
 * Because it and each nested type are Serializable, it can travel in fragment arguments, as
 * CourseIntroduceFragment's "entity" does.
 */
package com.pelnonix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The server's common entity: user, course, kpoint, lists and pages, as the responses send them.
 */
public class EntityPublic implements Serializable {
    /**
     * A missing numeric key leaves 0, so an id or count of 0 may mean the key was absent.
     */
    private int id;
    private String name;
    private String logo;
    /**
     * user, lastStudyCourse, course and lastKpoint are nested objects of this type; each stays
     * null when its key is absent.
     */
    private EntityPublic user;
    private int companyId;
    private String groupName;
    private String mobile;
    private String email;
    private String nickname;
    private String realname;
    private String avatar;
    private int sex;
    private String postName;
    private EntityPublic lastStudyCourse;
    private int kpointId;
    private String kpointName;
    /**
     * Holds totalPageSize, which PostCourseActivityFragment compares with its current page to
     * decide whether loading more is allowed.
     */
    private PageEntity page;
    private List<QuestionAndAnswer> answerList;
    private List<EntityPublic> courseList;
    /**
     * These is-prefixed boolean fields map to JSON keys with the same names; a missing key leaves
     * false.
     */
    private boolean isFav;
    private boolean isPlay;
    private EntityPublic course;
    private List<EntityPublic> courseKpoints;
    private List<EntityPublic> childKpoints;
    private EntityPublic lastKpoint;
    private int breakpoint;
    private String courseType;
    private String fileType;
    private String videoType;
    /**
     * NSKUtils reads the play url from here for both video and audio codes.
     */
    private String videoUrl;
    private QuestionAndAnswer question;
    private int isLike;
    private List<CommentQuestion> replyList;
    private EntityExam paper;
    private List<EntityExam> paperMiddleList;
    private int recordId;
    /**
     * An allCourseNum of zero makes the post course screen show its zero-course view in place of
     * the counts and grid; the other four counts fill its text fields.
     */
    private int allCourseNum;
    private int requiredOverNum;
    private int requiredNum;
    private int electiveOverNum;
    private int electiveNum;
    /**
     * Each entry contributes its id and name as one item of the course type menu.
     */
    private List<EntityPublic> typeList;
    private List<EntityPublic> taskList;
    private String type;
    private int paperId;
    private int planId;
    private int status;
    private int score;
    private EntitySignUpPublic signUp;
    /**
     * HTML text that CourseIntroduceFragment renders as the course introduction.
     */
    private String context;
    private int studyPercent;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public EntityPublic getUser() {
        return user;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getPostName() {
        return postName;
    }

    public EntityPublic getLastStudyCourse() {
        return lastStudyCourse;
    }

    public int getKpointId() {
        return kpointId;
    }

    public String getKpointName() {
        return kpointName;
    }

    public PageEntity getPage() {
        return page;
    }

    public List<QuestionAndAnswer> getAnswerList() {
        return answerList;
    }

    public List<EntityPublic> getCourseList() {
        return courseList;
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public EntityPublic getCourse() {
        return course;
    }

    public List<EntityPublic> getCourseKpoints() {
        return courseKpoints;
    }

    public List<EntityPublic> getChildKpoints() {
        return childKpoints;
    }

    public EntityPublic getLastKpoint() {
        return lastKpoint;
    }

    public int getBreakpoint() {
        return breakpoint;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public QuestionAndAnswer getQuestion() {
        return question;
    }

    public int getIsLike() {
        return isLike;
    }

    public List<CommentQuestion> getReplyList() {
        return replyList;
    }

    public EntityExam getPaper() {
        return paper;
    }

    public List<EntityExam> getPaperMiddleList() {
        return paperMiddleList;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getAllCourseNum() {
        return allCourseNum;
    }

    public int getRequiredOverNum() {
        return requiredOverNum;
    }

    public int getRequiredNum() {
        return requiredNum;
    }

    public int getElectiveOverNum() {
        return electiveOverNum;
    }

    public int getElectiveNum() {
        return electiveNum;
    }

    public List<EntityPublic> getTypeList() {
        return typeList;
    }

    public List<EntityPublic> getTaskList() {
        return taskList;
    }

    public String getType() {
        return type;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getPlanId() {
        return planId;
    }

    public int getStatus() {
        return status;
    }

    public int getScore() {
        return score;
    }

    public EntitySignUpPublic getSignUp() {
        return signUp;
    }

    public String getContext() {
        return context;
    }

    public int getStudyPercent() {
        return studyPercent;
    }
}
