/*
 * Lazily created shared handler whose callback does nothing, for callers that must pass a
 * WrongPhoneNumberHandle but want no reaction to an invalid number.
 */
package com.fentevel.jnwtv.adopt.core.utils.phone;

/**
 * 默认错误的手机号处理者
 */

public class DefaultWrongPhoneNumberHandle implements WrongPhoneNumberHandle {
    private static DefaultWrongPhoneNumberHandle handle;

    public static DefaultWrongPhoneNumberHandle get(){
        if (handle == null) {
            handle = new DefaultWrongPhoneNumberHandle();
        }
        return handle;
    }

    @Override
    public void wrongPhoneNumberHandle(boolean isWrong) {}
}
