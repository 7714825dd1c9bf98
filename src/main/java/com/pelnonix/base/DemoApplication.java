package com.pelnonix.base;

import android.app.Activity;
import android.app.Application;

import com.pelnonix.utils.ISharedPreferences;

import java.util.ArrayList;

/**
 * The application: keeps the stored user's values and the stack of open screens.
 */
public class DemoApplication extends Application {
    private static DemoApplication instance;
    public ISharedPreferences iSharedPreferences;
    private final ActivityStack activityStack = new ActivityStack();

    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        iSharedPreferences = new ISharedPreferences(this);
    }

    public ActivityStack getActivityStack() {
        return activityStack;
    }

    /** The open screens, oldest first. */
    public static class ActivityStack extends ArrayList<Activity> {
        /** Finishes every open screen whose class has the given full name. */
        public void finishActivityByName(String className) {
            for (Activity activity : new ArrayList<>(this)) {
                if (activity.getClass().getName().equals(className)) {
                    activity.finish();
                }
            }
        }
    }
}
