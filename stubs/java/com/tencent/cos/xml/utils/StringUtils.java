// Stand-in for com.tencent.cos.xml.utils.StringUtils (Tencent COS XML SDK 5.x), not served: the one call the app makes.
package com.tencent.cos.xml.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
