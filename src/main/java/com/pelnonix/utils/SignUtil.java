package com.pelnonix.utils;

import com.pelnonix.app.wxapi.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request: returns a new map with the given entries, a timestamp and a sign, the MD5 of
 * the entries and the timestamp sorted by key (k=v joined by '&') and the shared key.
 */
public class SignUtil {
    private static final String KEY = "pelnonix-sign";
    private static final SignUtil instance = new SignUtil();

    public static SignUtil getInstance() {
        return instance;
    }

    public Map<String, String> addSign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(KEY);
        Map<String, String> signed = new HashMap<>(sorted);
        signed.put("sign", MD5.getMD5(text.toString()));
        return signed;
    }
}
