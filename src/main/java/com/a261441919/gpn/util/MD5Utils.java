/*
 * Computes an MD5 digest of a string in a chosen charset and writes it as lowercase hex through
 * the lookup table, two characters per byte.
 */
package com.a261441919.gpn.util;

import java.security.MessageDigest;

public class MD5Utils {

    private static final String[] hexDigIts = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c",
            "d", "e", "f"};

    /**
     * MD5加密
     *
     * @param origin      要加密的字符串
     * @param charsetname 字符集
     */
    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;

        try {
            // A null origin makes this throw, and the catch below turns that into a null result.
            // An unknown charset name ends the same way.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default charset, so the hash
            // of non-ASCII text depends on that default.
            if (charsetname == null || "".equals(charsetname))
                resultString = byteArrayToHexString(md
                        .digest(resultString.getBytes()));
            else
                resultString = byteArrayToHexString(md
                        .digest(resultString.getBytes(charsetname)));

        } catch (Exception ex) {
            resultString = null;
        }
        return resultString;
    }

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param b 字节数组
     * @return 十六进制字符串
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * 将制定byte转换为十六进制字符串
     *
     * @param b 被转换的byte
     * @return 返回制定byte的十六进制表示，
     */
    public static String byteToHexString(byte b) {
        int n = b;
        // Maps a signed byte to 0 to 255. For example, -1 becomes 255, giving d1 15, d2 15 and
        // "ff", while 60 gives 3, 12 and "3c".
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigIts[d1] + hexDigIts[d2];

    }


}
