/*
 * Callback told when a phone number fails validation; PhoneUtils only ever passes true.
 */
package com.fentevel.jnwtv.adopt.core.utils.phone;

/**
 * 错误的手机号处理者
 */

public interface WrongPhoneNumberHandle {
    void wrongPhoneNumberHandle(boolean isWrong);
}
