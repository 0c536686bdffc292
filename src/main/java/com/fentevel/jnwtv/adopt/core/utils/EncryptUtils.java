/*
 * Produces uppercase hexadecimal MD5 digests of UTF-8 strings. MD5 does the hashing, and the two
 * public wrappers build on it: one hashes the input once, the other hashes the input's digest
 * again with MD5_STR appended. If MD5 or UTF-8 is unavailable, the result is an empty string.
 */
package com.fentevel.jnwtv.adopt.core.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /** 加密密钥 */
    private final static String MD5_STR = "JNW_DIARY";

    /** MD5散列算法 */
    private final static String MD5_KEY = "MD5";
    /**Unicode-8*/
    private final static String UNICODE_KEY = "UTF-8";

    /**
     * MD5，不可逆需要加salt
     */
    public static String MD5(String pStr) {
        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance(MD5_KEY);

            // A null pStr throws NullPointerException here, and neither catch below handles it.
            digest.update(pStr.getBytes(UNICODE_KEY));
            byte[] result = digest.digest();

            StringBuffer buffer = new StringBuffer();
            // byte[]中保存的是数字型的数据，可是结果不必须是数字，也可是字母
            // 字母是保存在String里的char中的字符，需要将byte型转成char型
            for (int i = 0; i < result.length; i++) {
                // & 0xff将byte值无差异转成int,避免负值
                if (Integer.toHexString(0xFF & result[i]).length() == 1) {
                    // Each byte becomes exactly two hex digits. Byte 0x0A masks to 10 and
                    // toHexString gives "a", so it is padded to "0a"; byte -1 masks to 255, which
                    // gives "ff".
                    buffer.append("0").append(
                            Integer.toHexString(0xFF & result[i]));
                } else {
                    buffer.append(Integer.toHexString(0xFF & result[i]));
                }
            }
            // The 16-byte digest yields 32 characters, which are then uppercased, so "0a" becomes
            // "0A".
            return buffer.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * md加密用于用户密码加密
     */
    public static String getMd5Password(String pStr) {
        // Hashes the inner 32-character digest with MD5_STR concatenated after it, so the result
        // differs from a plain MD5 of the same password.
        String md5 = MD5(MD5(pStr) + MD5_STR);
        if (TextUtils.isEmpty(md5)) {
            return "";
        } else {
            return md5;
        }
    }
    /**
     * md加密用于App应用锁的MD5
     */
    public static String getMd5PasswordByAppLock(String pStr){
        String md5 = MD5(pStr);
        if (TextUtils.isEmpty(md5)) {
            return "";
        } else {
            return md5;
        }
    }
}
