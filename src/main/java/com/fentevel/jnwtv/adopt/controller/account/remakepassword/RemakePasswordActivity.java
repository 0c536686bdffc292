/*
 * Drives the password reset screen by binding a RemakePasswordProxy and registering itself as that
 * proxy's listener. It reads the phone, code and two password fields and validates them locally
 * before asking the proxy to reset. The code button hands the phone text to the proxy's
 * CaptchaProxy, which calls back here through countDownTimerOnTick and countDownTimerOnFinish to
 * lock and unlock the button, and through wrongPhoneNumberHandle to warn. A successful reset
 * arrives through remakeResult and moves on to MainActivity. The captcha proxy exists only after
 * setListener runs in bindProxy, so every use of proxy.getCaptchaProxy() depends on that binding
 * happening first.
 */
package com.fentevel.jnwtv.adopt.controller.account.remakepassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.main.MainActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.listener.NoDoubleClickListener;
import com.fentevel.jnwtv.adopt.core.base.controller.proxy.IProxy;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;
import com.fentevel.jnwtv.adopt.core.utils.ToastUtils;

public class RemakePasswordActivity extends ProxyActivity<RemakePasswordProxy> implements RemakePasswordListener {

    private ImageView ivReturn;
    private EditText edtPhoneNumber;
    private EditText edtVerificationCode;
    private EditText edtNewPassword;
    private EditText edtConfirmPassword;
    private TextView tvGetVerificationCode;
    private TextView tvLoginBt;

    @Override
    protected RemakePasswordProxy bindProxy() {
        // setListener must be chained here because it is also where the proxy builds its
        // CaptchaProxy; without it getCaptchaProxy() would return null when initView runs.
        return new RemakePasswordProxy(this).setListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentForWindow(this);
        initView();
    }

    /**
     * Each view is null-checked before a listener is attached, so a layout missing an id leaves
     * that control inert instead of throwing.
     */
    private void initView() {
        ivReturn = findViewById(R.id.remakepassword_iv_return);
        edtPhoneNumber = findViewById(R.id.remakepassword_edt_account);
        edtVerificationCode = findViewById(R.id.remakepassword_edt_verification_code);
        edtNewPassword = findViewById(R.id.remakepassword_edt_new_password);
        edtConfirmPassword = findViewById(R.id.remakepassword_edt_password);
        tvGetVerificationCode = findViewById(R.id.remakepassword_tv_get_verification_code);
        tvLoginBt = findViewById(R.id.remakepassword_tv_loginbotton);
        if (null != ivReturn) {
            ivReturn.setOnClickListener(view -> finish());
        }
        if (null != tvLoginBt) {
            tvLoginBt.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    toLogin();
                }
            });
        }
        if (null != tvGetVerificationCode) {
            // The phone field is read at click time, so the code is requested for whatever number
            // is typed when the button is pressed.
            tvGetVerificationCode.setOnClickListener(view -> proxy.getCaptchaProxy().getVerificationCode(getAccount()));
        }
        // The timer is prepared once during setup; its ticks and its end arrive later through
        // countDownTimerOnTick and countDownTimerOnFinish.
        proxy.getCaptchaProxy().initCountDownTimer();
    }


    /**
     * Reads the same field as getPhoneNumber; it returns null only when the view was not found,
     * and an untouched field gives an empty string, which TextUtils.isEmpty treats like null.
     */
    private String getAccount() {
        if (null != edtPhoneNumber) {
            return edtPhoneNumber.getText().toString();
        }
        return null;
    }

    private String getPhoneNumber() {
        if (null != edtPhoneNumber) {
            return edtPhoneNumber.getText().toString();
        }
        return null;
    }

    private String getVerificationCodeStr() {
        if (null != edtVerificationCode) {
            return edtVerificationCode.getText().toString();
        }
        return null;
    }

    private String getNewPassword() {
        if (null != edtNewPassword) {
            return edtNewPassword.getText().toString();
        }
        return null;
    }

    private String getConfirmPassword() {
        if (null != edtConfirmPassword) {
            return edtConfirmPassword.getText().toString();
        }
        return null;
    }

    /**
     * Checks run in a fixed order (phone, code, new password, confirmation, then match), and the
     * first failure shows its toast and returns, so one tap gives at most one message; for
     * example, new "abc12" with confirm "abc13" passes every emptiness check and stops at the
     * mismatch.
     */
    private void toLogin() {
        String phoneNumber = getPhoneNumber();
        String verificationCode = getVerificationCodeStr();
        String newPassword = getNewPassword();
        String confirmPassword = getConfirmPassword();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(this, R.string.login_input_hint_phone_error);
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showShort(this, R.string.remakepassword_verification_code_error);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort(this, R.string.remakepassword_new_password_error);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShort(this, R.string.login_input_hint_password_error);
            return;
        }
        // newPassword cannot be null here because TextUtils.isEmpty already rejected null; the
        // comparison is exact and case-sensitive.
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showShort(this, R.string.remakepassword_password_inconformity);
            return;
        }
        // The proxy takes the new password before the code, which differs from the order the
        // fields are read in.
        proxy.remakeByPhoneNumber(phoneNumber, newPassword, verificationCode);
    }

    @Override
    public void remakeResult(boolean result) {
        // Only a true result navigates; false leaves the user on the form with the entries kept.
        if (result) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish() removes this screen so going back from MainActivity does not return to the
            // reset form.
            finish();
        }
    }

    @Override
    public void countDownTimerOnTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left shows as 59 followed by the seconds suffix
        // resource.
        tvGetVerificationCode.setText(String.valueOf(millisUntilFinished / 1000) + getText(R.string.remakepassword_secound));
        tvGetVerificationCode.setTextColor(getResources().getColor(R.color.login_input_bg));
        tvGetVerificationCode.setBackgroundResource(R.drawable.bg_verification_code_grey);
        // The button stays disabled while counting, so no second code request can start until
        // countDownTimerOnFinish enables it again.
        tvGetVerificationCode.setEnabled(false);
    }

    @Override
    public void countDownTimerOnFinish() {
        // Restores the label, color, background and enabled state that countDownTimerOnTick
        // changed.
        tvGetVerificationCode.setText(getText(R.string.remakepassword_get_verification_code));
        tvGetVerificationCode.setTextColor(getResources().getColor(R.color.normal_get_verification_text_color));
        tvGetVerificationCode.setBackgroundResource(R.drawable.bg_verification_code_normal);
        tvGetVerificationCode.setEnabled(true);
    }

    @Override
    public void wrongPhoneNumberHandle(boolean isWrong) {
        // Reuses the phone error string from toLogin's empty-phone check; false shows nothing.
        if (isWrong) {
            ToastUtils.showShort(this, R.string.login_input_hint_phone_error);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remakepassword;
    }
}
