/*
 * getInstance creates a new object on every call, holding the given context. getScreenWidth reads
 * the current display width in pixels on each call.
 */
package com.pelnonix.utils;

import android.content.Context;

/**
 * The screen's size.
 */
public class ScreenUtil {
    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context;
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
