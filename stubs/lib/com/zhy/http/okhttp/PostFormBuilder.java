/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): collects the form fields and the url
 * of a POST; build() gives the RequestCall that sends it.
 */
package com.zhy.http.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostFormBuilder {

    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;

    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, params);
    }
}
