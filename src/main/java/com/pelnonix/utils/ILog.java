/*
 * Writes info-level logcat messages under one fixed tag.
 */
package com.pelnonix.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class ILog {
    public static void i(String message) {
        Log.i("pelnonix", message);
    }
}
