package com.a261441919.gpn.common;

import android.content.Context;

import com.a261441919.gpn.util.HttpUtil;

/**
 * Input checks of the account forms.
 */
public class TCUtils {
    /** 11 digits starting with 1. */
    public static boolean isPhoneNumValid(String phone) {
        // matches() must cover the whole string, so "13800138000" passes but 12 digits or a
        // trailing letter fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** The SMS code: 4 to 6 digits. */
    public static boolean isVerifyCodeValid(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /** 密码长度应为6-16位 */
    public static boolean isPasswordValid(String password) {
        // Counts UTF-16 chars and accepts any characters, e.g. six spaces pass.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    public static boolean isNetworkAvailable(Context context) {
        return HttpUtil.checkNetWorkStatus(context);
    }
}
