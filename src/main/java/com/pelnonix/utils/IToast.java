/*
 * Shows the message as a short toast on the given context, once per call.
 */
package com.pelnonix.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public class IToast {
    public static void makeText(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
