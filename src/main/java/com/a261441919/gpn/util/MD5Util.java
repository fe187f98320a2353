/*
 * Hashes a string with MD5 and renders the digest as hex text.
 */
package com.a261441919.gpn.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Lowercase 32-char hex MD5 of the UTF-8 bytes; null input returns null.
     */
    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;

        if (str == null) {

            return null;
        }
        try {

            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));

        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            // A missing MD5 provider ends the whole process rather than returning.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // 0xFF & turns a signed byte into 0 to 255, so -1 becomes 255 and gives "ff". Values
            // below 16 get a leading "0", so 10 gives "0a" and every byte yields exactly two
            // chars.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

}
