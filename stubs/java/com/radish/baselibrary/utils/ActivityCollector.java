// Stand-in for the radish base library's class ActivityCollector, written from the app's calls.
package com.radish.baselibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }

    public static synchronized void removeAll(Class<?>... keep) {
        List<Class<?>> kept = Arrays.asList(keep == null ? new Class<?>[0] : keep);
        for (Activity activity : new ArrayList<>(activities)) {
            if (kept.contains(activity.getClass())) continue;
            if (!activity.isFinishing()) activity.finish();
            activities.remove(activity);
        }
    }
}
