package com.mall.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, oldest first. BaseActivity pushes each screen in onCreate and pops
 * it in onDestroy.
 */
public class ActivityStack {

    private static ActivityStack instance;
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public synchronized static ActivityStack getScreenManager() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * True while a screen of the class is open (and not finishing).
     */
    public boolean isContainsActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls) && !activity.isFinishing())
                return true;
        }
        return false;
    }

    /**
     * Finishes every open screen whose class is not one of keep. They leave the stack in their
     * onDestroy.
     */
    public static void popAllActivityExcept(Class<?>... keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            boolean kept = false;
            for (Class<?> cls : keep) {
                if (activity.getClass().equals(cls)) {
                    kept = true;
                    break;
                }
            }
            if (!kept && !activity.isFinishing())
                activity.finish();
        }
    }
}
