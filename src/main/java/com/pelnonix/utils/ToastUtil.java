package com.pelnonix.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast at once; type 0 is a short one (success), 1 a long one (a problem).
 */
public class ToastUtil {
    public ToastUtil(Context context, String message, int type) {
        Toast.makeText(context, message, type == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
