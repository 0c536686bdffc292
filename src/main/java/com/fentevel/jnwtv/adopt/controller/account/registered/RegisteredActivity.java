/*
 * Runs the registration screen: phone number, verification code, password and password
 * confirmation. The code button hands the number to the CaptchaProxy held by RegisteredProxy, and
 * that proxy's countdown callbacks disable and re-enable the button. Submitting validates the
 * fields in a fixed order and calls registerByPhoneNumber. The proxy answers through
 * registeredResult, which opens the next screen and closes this one.
 */
package com.fentevel.jnwtv.adopt.controller.account.registered;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.createrole.CreateRoleActivity;
import com.fentevel.jnwtv.adopt.controller.main.MainActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.listener.NoDoubleClickListener;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;
import com.fentevel.jnwtv.adopt.core.utils.ToastUtils;
import com.fentevel.jnwtv.adopt.core.utils.phone.DefaultWrongPhoneNumberHandle;
import com.fentevel.jnwtv.adopt.core.utils.phone.PhoneUtils;

public class RegisteredActivity extends ProxyActivity<RegisteredProxy> implements RegisteredListener {

    private ImageView ivReturn;

    private TextView tvLoginBt;

    private EditText edtAccount;
    private EditText edtPassword;
    private EditText edtConfirmPassword;
    private EditText edtVerificationCode;

    private TextView tvGetVerificationCode;

    @Override
    protected RegisteredProxy bindProxy() {
        // RegisteredProxy.setListener also builds the CaptchaProxy, so the getCaptchaProxy calls
        // in initView depend on this listener having been set.
        return new RegisteredProxy(this).setListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentForWindow(this);

        initView();
    }

    private void initView() {

        ivReturn = findViewById(R.id.registered_iv_return);

        edtAccount = findViewById(R.id.registered_edt_account);
        edtVerificationCode = findViewById(R.id.registered_edt_verification_code);
        // edtPassword reads the view with id registered_edt_new_password, and edtConfirmPassword
        // reads the view with id registered_edt_password.
        edtPassword = findViewById(R.id.registered_edt_new_password);
        edtConfirmPassword = findViewById(R.id.registered_edt_password);

        tvGetVerificationCode = findViewById(R.id.registered_tv_get_verification_code);

        tvLoginBt = findViewById(R.id.registered_tv_loginbotton);

        if (ivReturn != null) {
            // The back arrow closes the screen without registering.
            ivReturn.setOnClickListener(v -> finish());
        }

        if (tvLoginBt != null) {
            tvLoginBt.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    toLogin();
                }
            });
        }

        if (tvGetVerificationCode != null) {
            // Passes whatever is currently typed in the account field, possibly an empty string,
            // to the captcha proxy.
            tvGetVerificationCode.setOnClickListener(v -> proxy.getCaptchaProxy().getVerificationCode(getAccount()));
        }

        // Called without a null check, so this throws if proxy or its CaptchaProxy is not yet set
        // when initView runs.
        proxy.getCaptchaProxy().initCountDownTimer();
    }


    @Nullable
    private String getAccount() {
        if (edtAccount != null) {
            return edtAccount.getText().toString();
        }

        return null;
    }

    @Nullable
    private String getVerificationCodeStr() {
        if (edtVerificationCode != null) {
            return edtVerificationCode.getText().toString();
        }

        return null;
    }

    @Nullable
    private String getPassword() {
        if (edtPassword != null) {
            return edtPassword.getText().toString();
        }

        return null;
    }

    @Nullable
    private String getConfirmPassword() {
        if (edtConfirmPassword != null) {
            return edtConfirmPassword.getText().toString();
        }

        return null;
    }

    /**
     * The checks run in this order: account empty, password empty, confirmation empty, password
     * mismatch, phone format, code empty. The first one that fails ends the method. Example:
     * password "abc" with confirmation "abd" passes the three emptiness checks and then stops with
     * the mismatch toast. Any message for a badly formed number is left to the handle passed to
     * isPhoneNumberWrong.
     */
    private void toLogin() {

        String account = getAccount();
        String password = getPassword();
        String confirmPassword = getConfirmPassword();
        String verificationCode = getVerificationCodeStr();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(this, R.string.login_input_hint_phone_error);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(this, R.string.login_input_hint_password_error);
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShort(this, R.string.registered_input_hint_confirmpassword_error);
            return;
        }

        // password is non-null here because the isEmpty check above already returned for null.
        if (!password.equals(confirmPassword)) {
            ToastUtils.showShort(this, R.string.registered_password_inconformity);
            return;
        }

        if (PhoneUtils.isPhoneNumberWrong(account, DefaultWrongPhoneNumberHandle.get())) {
            return;
        }

        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showShort(this, R.string.remakepassword_verification_code_error);
            return;
        }

        if (proxy != null) {
            proxy.registerByPhoneNumber(account, password, verificationCode);
        }
    }

    @Override
    public void registeredResult(int resultCode) {

        switch (resultCode) {
            case 0:
                startActivity(new Intent(this, MainActivity.class));
                break;

            case 1:
                startActivity(new Intent(this, CreateRoleActivity.class));
                break;

            default:
                break;
        }
        finish();
    }

    @Override
    public void countDownTimerOnTick(long millisUntilFinished) {
        // The remaining time is integer-divided into whole seconds, so 59500 ms shows as "59"
        // followed by the seconds suffix. The button stays disabled and grey while the countdown
        // runs.
        tvGetVerificationCode.setText(String.valueOf(millisUntilFinished / 1000) + getText(R.string.remakepassword_secound));
        tvGetVerificationCode.setTextColor(getResources().getColor(R.color.login_input_bg));
        tvGetVerificationCode.setBackgroundResource(R.drawable.bg_verification_code_grey);
        tvGetVerificationCode.setEnabled(false);
    }

    @Override
    public void countDownTimerOnFinish() {
        // Restores the original label, colours and background, and re-enables the button once the
        // countdown ends.
        tvGetVerificationCode.setText(getText(R.string.remakepassword_get_verification_code));
        tvGetVerificationCode.setTextColor(getResources().getColor(R.color.normal_get_verification_text_color));
        tvGetVerificationCode.setBackgroundResource(R.drawable.bg_verification_code_normal);
        tvGetVerificationCode.setEnabled(true);
    }

    @Override
    public void wrongPhoneNumberHandle(boolean isWrong) {
        // A toast appears only for a wrong number; false does nothing.
        if (isWrong) {
            ToastUtils.showShort(this, R.string.login_input_hint_phone_error);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered;
    }

}
