/*
 * Stand-in for the JPush push-service SDK (cn.jpush.android.api.JPushInterface): there is no push
 * service here, so setAlias only keeps the alias it is given.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The alias last set. */
    static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
