/*
 * Looks up string resources by int id or by name and can fill placeholders in the result. A name
 * is resolved to a field of R.string by reflection, and the id found there goes through the int
 * lookup on the application. The replace variants hand the looked-up text to StringUtil.replace
 * with a map, array or list. Lookup failures end in defaultStr rather than an exception.
 */
package com.a261441919.gpn.util;

import com.a261441919.gpn.R;
import com.a261441919.gpn.common.TCApplication;

import java.util.List;
import java.util.Map;

public class ResourceUtil {
	public static String getString(String key) {
		return getString(key, (String)null);
	}

	public static String getString(String key, String defaultStr) {
		// Dots are rewritten to underscores because R.string field names are Java identifiers and
		// cannot contain dots.
		key = transferKey(key);
		String strVal = null;

		try {
			// getInt(null) reads the static field. A name with no matching field throws, the
			// exception is swallowed, and defaultStr is returned.
			int resId = R.string.class.getDeclaredField(key).getInt(null);
			strVal = getString(resId, defaultStr);
		} catch(Exception e) {

		}

		return strVal != null ? strVal : defaultStr;
	}

	public static String getString(int idx) {
		return getString(idx, (String)null);
	}

	public static String getString(int idx, String defaultStr) {
		String strVal = null;

		try {
			// An id that does not exist throws Resources.NotFoundException, which is caught here
			// so that defaultStr is returned.
			strVal = TCApplication.getApplication().getString(idx);
		} catch(Exception e) {
		}

		return strVal != null ? strVal : defaultStr;
	}

	private static String transferKey(String key){
		return StringUtil.replace(key, ".", "_");
	}

	public static String getString(String key, Map<String, String> replaceMap) {
		return getString(key, null, replaceMap);
	}

	public static String getString(String key, String defaultStr, Map<String, String> replaceMap) {
		// When the lookup fails, replacement runs on defaultStr, and on null if defaultStr is null
		// too.
		String strVal = getString(key, defaultStr);
		return StringUtil.replace(strVal, replaceMap);
	}

	public static String getString(String key, String[] replaceArr) {
		return getString(key, null, replaceArr);
	}

	public static String getString(String key, String defaultStr, String[] replaceArr) {
		String strVal = getString(key, defaultStr);
		return StringUtil.replace(strVal, replaceArr);
	}

	public static String getString(String key, List<String> replaceList) {
		return getString(key, null, replaceList);
	}

	public static String getString(String key, String defaultStr, List<String> replaceList) {
		String strVal = getString(key, defaultStr);
		return StringUtil.replace(strVal, replaceList);
	}

	public static String getString(int idx, Map<String, String> replaceMap) {
		return getString(idx, null, replaceMap);
	}

	public static String getString(int idx, String defaultStr, Map<String, String> replaceMap) {
		String strVal = getString(idx, defaultStr);
		return StringUtil.replace(strVal, replaceMap);
	}

	public static String getString(int idx, String[] replaceArr) {
		return getString(idx, null, replaceArr);
	}

	public static String getString(int idx, String defaultStr, String[] replaceArr) {
		String strVal = getString(idx, defaultStr);
		return StringUtil.replace(strVal, replaceArr);
	}

	public static String getString(int idx, List<String> replaceList) {
		return getString(idx, null, replaceList);
	}

	public static String getString(int idx, String defaultStr, List<String> replaceList) {
		String strVal = getString(idx, defaultStr);
		return StringUtil.replace(strVal, replaceList);
	}
}
