/*
 * Holds every endpoint as a string constant built from HOST, so all requests go to one server.
 * HOST is taken from the system property pelnonix.host and otherwise defaults to port 18089 on
 * 127.0.0.1. Because HOST comes from a method call, these constants are computed once when the
 * class is first loaded rather than inlined into callers.
 */
package com.pelnonix.utils;

/**
 * Every server address the app calls. HOST is a setting: the system property "pelnonix.host",
 * by default the server stand-in on this machine's loopback.
 */
public class Address {
    /**
     * Read once, when Address is initialised; setting the property after that changes neither HOST
     * nor any URL built from it.
     */
    public static final String HOST = System.getProperty("pelnonix.host", "http://127.0.0.1:18089");
    /** Files (images, PDFs, pages, media) are served under this prefix; paths start with "/". */
    public static final String IMAGE_NET = HOST;

    // accounts
    public static final String LOGOIN = HOST + "/app/login";
    public static final String LOGOIN_MSM = HOST + "/app/sendCode";
    public static final String REGISTER = HOST + "/app/register";
    public static final String LOGOING_NEWPSW = HOST + "/app/resetPassword";
    public static final String MY_MESSAGE = HOST + "/app/user/info";
    public static final String UPDATE_MYMESSAGE = HOST + "/app/user/update";
    public static final String UPLOAD_HEAD = HOST + "/app/user/avatar";
    public static final String BINDSTRING = HOST + "/app/user/bindMobile";
    public static final String BINDEMAIL = HOST + "/app/user/bindEmail";
    /**
     * Built on IMAGE_NET, which is equal to HOST, so the page is fetched from the same server as
     * the API.
     */
    public static final String AGREEMENT = IMAGE_NET + "/static/agreement.html";

    // questions
    public static final String QUESTION_LIST = HOST + "/app/question/mine";
    public static final String QUESTION_INFO = HOST + "/app/question/info";
    public static final String FIRST_COMMENT = HOST + "/app/question/answer";
    public static final String SECOND_COMMENT = HOST + "/app/question/reply";
    public static final String COMMENT_PARISE = HOST + "/app/question/praise";

    // courses
    public static final String OPEN_COURSE = HOST + "/app/course/open";
    public static final String MINE_COURSE = HOST + "/app/course/mine";
    public static final String POST_COURSE = HOST + "/app/course/post";
    public static final String TO_CHOOSE_COURSE = HOST + "/app/course/toChoose";
    public static final String COURSE_INFO = HOST + "/app/course/info";
    public static final String COURSE_CHECK_KPOINT = HOST + "/app/course/kpoint";
    public static final String COLLECTION_ADD = HOST + "/app/course/join";
    public static final String COURSE_PLAYTIME = HOST + "/app/course/studyTime";
    public static final String COURSE_COMMENT_LIST = HOST + "/app/course/comments";
    public static final String COURSE_COMMENT_ADD = HOST + "/app/course/comment";
    public static final String NSK_RESOLVE = HOST + "/app/96ke/resolve";

    // tasks, exams, sign-ups
    public static final String TASK_LIST = HOST + "/app/task/list";
    public static final String EXAM_INFO = HOST + "/app/exam/paper";
    public static final String EXAM_QUESTION_RECORD_UPDATE = HOST + "/app/exam/answer";
    public static final String EXAM_PAPER_RECORD_SUBMIT = HOST + "/app/exam/submit";
    public static final String SIGNUP_INFO = HOST + "/app/signup/info";
}
