/*
 * Holds one public static, unsynchronized list; removeActivity drops the first equal entry and
 * does nothing when the Activity is absent.
 */
package com.example.makeupproject.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity列表，MakeUpProjectApplication也用这一个列表
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
