package com.pelnonix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity: whether a network is up, and which (-1 none, else the ConnectivityManager type).
 */
public class NetWorkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return getNetWorkState(context) != -1;
    }

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
