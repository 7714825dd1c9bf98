package com.pelnonix.utils;

/**
 * Tells a second tap within half a second from a real one.
 */
public class ClickUtil {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = android.os.SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
