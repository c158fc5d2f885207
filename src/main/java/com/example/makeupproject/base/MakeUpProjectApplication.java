/*
 * Keeps one static reference to the running Application and wraps ActivityCollector's static list,
 * so adding, removing and finishing all Activities here act on the same list ActivityCollector
 * exposes. getInstance returns null until onCreate has run.
 */
package com.example.makeupproject.base;

import android.app.Activity;
import android.app.Application;

import com.example.makeupproject.utils.ActivityCollector;

import java.util.ArrayList;

public class MakeUpProjectApplication extends Application {
    private static MakeUpProjectApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MakeUpProjectApplication getInstance() {
        return instance;
    }

    // 添加Activity，与ActivityCollector共用一个列表
    public void addActivity_(Activity activity) {
        // The contains check keeps each Activity in the list at most once, so a single remove
        // clears it.
        if (!ActivityCollector.activities.contains(activity)) {
            ActivityCollector.activities.add(activity);
        }
    }

    // 移除Activity
    public void removeActivity_(Activity activity) {
        ActivityCollector.removeActivity(activity);
    }

    // 关闭并移除所有Activity
    public void removeALLActivity_() {
        // Iterates over a copy so the loop does not depend on any change to the shared list while
        // activities finish; clear then empties the list either way.
        for (Activity activity : new ArrayList<>(ActivityCollector.activities)) {
            activity.finish();
        }
        ActivityCollector.activities.clear();
    }
}
