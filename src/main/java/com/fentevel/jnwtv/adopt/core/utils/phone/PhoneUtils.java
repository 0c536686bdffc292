/*
 * Validates a phone number by emptiness and length only, reporting each failure to the given
 * handler before returning true.
 */
package com.fentevel.jnwtv.adopt.core.utils.phone;

/**
 * 手机号工具类
 */

public class PhoneUtils {

    /**
     * 判断手机号是否错误
     * @param phoneNumber 手机号
     * @param handle 错误手机号处理者
     * @return true/false
     */
    public static boolean isPhoneNumberWrong(String phoneNumber, WrongPhoneNumberHandle handle){
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            handle.wrongPhoneNumberHandle(true);
            return true;
        }
        /**
         * 电话号码的长度为11或者3
         */
        if (phoneNumber.length() != 11 && phoneNumber.length() != 3) {
            handle.wrongPhoneNumberHandle(true);
            return true;
        }
        return false;
    }

}
