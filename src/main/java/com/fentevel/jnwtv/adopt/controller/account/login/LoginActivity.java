/*
 * Runs the phone-and-password login screen. It prefills both fields from values saved in shared
 * preferences, checks that neither is empty, and passes them to LoginProxy. The proxy answers
 * through loginResult, which opens one of three screens based on the returned role and then closes
 * this one. The links for a forgotten password and for registration just start their own
 * activities.
 */
package com.fentevel.jnwtv.adopt.controller.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.account.registered.RegisteredActivity;
import com.fentevel.jnwtv.adopt.controller.account.remakepassword.RemakePasswordActivity;
import com.fentevel.jnwtv.adopt.controller.createproperty.CreatePropertyActivity;
import com.fentevel.jnwtv.adopt.controller.createrole.CreateRoleActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.listener.NoDoubleClickListener;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;
import com.fentevel.jnwtv.adopt.core.utils.ToastUtils;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;

public class LoginActivity extends ProxyActivity<LoginProxy> implements LoginListener {

    /**
     * Result codes that LoginProxy passes to loginResult: SUCCESS when the server returned a role,
     * NULL_ROLE when it did not. loginResult itself branches on whether the entity is null, not on
     * this code.
     */
    public static final int LOGIN_RESULT_CODE_SUCCESS = 0;
    public static final int LOGIN_RESULT_CODE_NULL_ROLE = 1;

    private EditText edtPhoneNumber;
    private EditText edtPassword;

    private TextView tvLogin;
    private TextView tvForgetPassword;
    private TextView tvRegistered;

    private ImageView ivWeChatLogin;
    private ImageView ivQQLogin;

    @Override
    protected LoginProxy bindProxy() {
        // Returns the proxy with this activity registered as its listener, so the proxy's login
        // callback arrives in loginResult below.
        return new LoginProxy(this).setListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar transparent before the views are looked up and wired.
        StatusBarUtils.setTransparentForWindow(this);

        initView();
    }

    private void initView() {

        edtPhoneNumber = findViewById(R.id.login_edt_account);
        edtPassword = findViewById(R.id.login_edt_password);
        tvLogin = findViewById(R.id.login_tv_loginbotton);
        tvForgetPassword = findViewById(R.id.login_tv_forgetpassword);
        tvRegistered = findViewById(R.id.login_tv_registered);

        ivWeChatLogin = findViewById(R.id.login_iv_thirdpart_wechat);
        ivQQLogin = findViewById(R.id.login_iv_thirdpart_qq);

        // Each view is null-checked, so a layout without that view simply gets no handler instead
        // of crashing. Every click is routed through onNoDoubleClick of NoDoubleClickListener.
        if (tvLogin != null) {
            tvLogin.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    toLogin();
                }
            });
        }

        if (tvForgetPassword != null) {
            tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    forgetPassword();
                }
            });
        }

        if (tvRegistered != null) {
            tvRegistered.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    registered();
                }
            });
        }

        if (ivWeChatLogin != null) {
            ivWeChatLogin.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    weChatLogin();
                }
            });
        }

        if (ivQQLogin != null) {
            ivQQLogin.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    qqLogin();
                }
            });
        }

        // Prefills the fields with the phone number and password that LoginProxy.login saved on an
        // earlier attempt. A missing or empty value leaves the field as the layout defined it.
        String userPhoneNum = SharedPreferencesUtils.getUserinfoPhonenum();
        if (!TextUtils.isEmpty(userPhoneNum)) {
            edtPhoneNumber.setText(userPhoneNum);
        }

        String userPassword = SharedPreferencesUtils.getUserInfoPassword();
        if (!TextUtils.isEmpty(userPassword)) {
            edtPassword.setText(userPassword);
        }
    }

    /**
     * Checks the phone number first, then the password, and stops at the first empty one with its
     * own toast. Only emptiness is checked here; there is no phone-format check. The getters
     * return null when a view is missing, and TextUtils.isEmpty treats that as empty, so the toast
     * still shows.
     */
    private void toLogin() {

        String phoneNumber = getPhoneNumber();
        String password = getPassword();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(LoginActivity.this, R.string.login_input_hint_phone_error);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(LoginActivity.this, R.string.login_input_hint_password_error);
            return;
        }

        if (proxy != null) {
            proxy.login(phoneNumber, password);
        }
    }

    private void forgetPassword() {

        startActivity(new Intent(this, RemakePasswordActivity.class));
    }

    private void registered() {

        startActivity(new Intent(this, RegisteredActivity.class));
    }

    private void qqLogin() {

    }

    private void weChatLogin() {

    }

    /**
     * Returns the raw text without trimming, so a field holding only spaces counts as non-empty
     * and passes the check in toLogin.
     */
    private String getPhoneNumber() {

        if (edtPhoneNumber != null) {
            return edtPhoneNumber.getText().toString();
        }

        return null;
    }

    private String getPassword() {

        if (edtPassword != null) {
            return edtPassword.getText().toString();
        }

        return null;
    }

    @Override
    public void loginResult(int resultCode, UserRoleEntity entity) {

        if (entity == null) {
            go2CreateRole();
        } else if (entity.isFinish(entity.getHaveFinish())) {
            go2Main();
        } else {
            go2CreateProperties(entity);
        }
        finish();
    }

    private void go2Main() {

        Intent intent = new Intent(this, EventGameActivity.class);
        startActivity(intent);
    }

    private void go2CreateRole() {

        Intent intent = new Intent(this, CreateRoleActivity.class);
        startActivity(intent);
    }

    private void go2CreateProperties(UserRoleEntity userRoleEntity) {

        Intent intent = new Intent(this, CreatePropertyActivity.class);

        // The entity travels as an intent extra under CreateRoleActivity's key, so
        // CreatePropertyActivity must read it with that same key.
        intent.putExtra(CreateRoleActivity.USER_ROLE_ENTITY_KEY, userRoleEntity);

        intent.putExtra(CreateRoleActivity.USER_ROLE_FROM_WHERE, 0);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

}
