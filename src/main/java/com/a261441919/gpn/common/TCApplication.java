/*
 * Holds the session in static fields mirrored to preferences, and tracks groups of open screens by
 * key. onCreate restores uid and token from preferences, so static readers see them only after the
 * application is created. The setters write both the static field and the preference. Screens
 * added under one key are finished together by destoryActivity.
 */
package com.a261441919.gpn.common;

import android.app.Activity;
import android.app.Application;

import com.a261441919.gpn.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the signed-in user's uid and token (also in the "user_id" and "token"
 * preferences) and groups screens under a key so they can be closed together.
 */
public class TCApplication extends Application {
    private static TCApplication instance;
    public static String uid;
    public static String token;
    /**
     * A key's list is created on its first add and removed whole on destroy.
     */
    private static final Map<String, List<Activity>> activities = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Empty string rather than null when nobody has signed in.
        uid = PreferenceUtil.getString("user_id", "");
        token = PreferenceUtil.getString("token", "");
    }

    public static TCApplication getApplication() {
        return instance;
    }

    public void setToken(String token) {
        TCApplication.token = token;
        PreferenceUtil.putString("token", token);
    }

    public void setUid(String uid) {
        TCApplication.uid = uid;
        PreferenceUtil.putString("user_id", uid);
    }

    public static void addActivity(Activity activity, String key) {
        List<Activity> list = activities.get(key);
        if (list == null) {
            list = new ArrayList<>();
            activities.put(key, list);
        }
        // Adding the same activity twice keeps both entries; the isFinishing check stops a second
        // finish call on it.
        list.add(activity);
    }

    public static void destoryActivity(String key) {
        // The group is removed before finishing, so activities added later under the same key
        // start a new group.
        List<Activity> list = activities.remove(key);
        if (list == null) {
            return;
        }
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
