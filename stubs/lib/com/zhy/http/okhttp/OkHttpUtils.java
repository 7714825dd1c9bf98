/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: the entry
 * point of the form POST chain OkHttpUtils.post().params(map).url(u).build().execute(callback).
 * The request goes to okhttp3; the callbacks come back on the main looper.
 */
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /** One client for every request, so connections and threads are shared. */
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
