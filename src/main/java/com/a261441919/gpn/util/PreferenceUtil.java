/*
 * Reads and writes typed values in one private SharedPreferences file named by NAME. Each overload
 * without a Context passes null, and getSharedPreferences then falls back to the application
 * object, so those calls need no Activity. Every put and remove opens its own Editor and commits
 * it at once, so the value is stored when the call returns.
 */
package com.a261441919.gpn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.a261441919.gpn.common.TCApplication;

public class PreferenceUtil {
	public static final String NAME = "imore";

	/**
	 * Replacing a null context with the application makes every call resolve to the same file.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		if(context == null)
			context = TCApplication.getApplication();
		// MODE_PRIVATE limits the file to this app, and repeated calls with the same name return
		// the same instance.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static Editor getEditor(Context context) {
		return getSharedPreferences(context).edit();
	}

	public static String getString(Context context, String key, String defaultVal) {
		// A missing key yields defaultVal. A key stored with another type makes SharedPreferences
		// throw ClassCastException, and the same holds for the other getters.
		return getSharedPreferences(context).getString(key, defaultVal);
	}

	public static String getString(String key, String defaultVal) {
		return getString(null, key, defaultVal);
	}

	public static void putString(Context context, String key, String val) {
		Editor ed = getEditor(context);
		ed.putString(key, val);
		// commit writes synchronously on the calling thread, so each put blocks until the file is
		// written; the other putters and remove behave the same.
		ed.commit();
	}

	public static void putString(String key, String val) {
		putString(null, key, val);
	}

	public static int getInt(Context context, String key, int defaultVal) {
		return getSharedPreferences(context).getInt(key, defaultVal);
	}

	public static int getInt(String key, int defaultVal) {
		return getInt(null, key, defaultVal);
	}

	public static void putInt(Context context, String key, int val) {
		Editor ed = getEditor(context);
		ed.putInt(key, val);
		ed.commit();
	}

	public static void putInt(String key, int val) {
		putInt(null, key, val);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultVal) {
		return getSharedPreferences(context).getBoolean(key, defaultVal);
	}

	public static boolean getBoolean(String key, boolean defaultVal) {
		return getBoolean(null, key, defaultVal);
	}

	public static void putBoolean(Context context, String key, boolean val) {
		Editor ed = getEditor(context);
		ed.putBoolean(key, val);
		ed.commit();
	}

	public static void putBoolean(String key, boolean val) {
		putBoolean(null, key, val);
	}

	public static long getLong(Context context, String key, long defaultVal) {
		return getSharedPreferences(context).getLong(key, defaultVal);
	}

	public static long getLong(String key, long defaultVal) {
		return getLong(null, key, defaultVal);
	}

	public static void putLong(Context context, String key, long val) {
		Editor ed = getEditor(context);
		ed.putLong(key, val);
		ed.commit();
	}

	public static void putLong(String key, long val) {
		putLong(null, key, val);
	}

	public static float getFloat(Context context, String key, float defaultVal) {
		return getSharedPreferences(context).getFloat(key, defaultVal);
	}

	public static float getFloat(String key, float defaultVal) {
		return getFloat(null, key, defaultVal);
	}

	public static void putFloat(Context context, String key, float val) {
		Editor ed = getEditor(context);
		ed.putFloat(key, val);
		ed.commit();
	}

	public static void putFloat(String key, float val) {
		putFloat(null, key, val);
	}

	public static void remove(Context context, String key) {
		Editor ed = getEditor(context);

		ed.remove(key);
		// Removing an absent key changes nothing but still commits.
		ed.commit();
	}

	public static void remove(String key) {
		remove(null, key);
	}
}
