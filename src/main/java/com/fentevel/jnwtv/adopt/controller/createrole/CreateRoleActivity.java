/*
 * Screen where the user builds a role from an avatar, a nickname, a birthday and a gender before
 * moving on to property creation. The activity owns the views and forwards clicks, text changes,
 * permission results and picture results to CreateRoleProxy, which answers through the
 * CreateRoleListener methods at the bottom. Every change to an input ends in checkState, which
 * asks the proxy to validate all four inputs and to enable or disable the next button. Once the
 * avatar upload has returned a key and the user taps next, commitData hands the fields to the
 * proxy, and nextStep opens CreatePropertyActivity with the saved role.
 */
package com.fentevel.jnwtv.adopt.controller.createrole;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.createproperty.CreatePropertyActivity;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.view.image.ParameterImageView;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;

public class CreateRoleActivity extends ProxyActivity<CreateRoleProxy> implements CreateRoleListener {
    /**
     * Request code for the picture chooser; the proxy acts on a result only when it carries this
     * code and RESULT_OK.
     */
    public static final int RESULT_SELECT_PICTURE_CODE = 999;
    /**
     * Request code for the combined storage and camera permission request made by the proxy; only
     * results with this code are forwarded.
     */
    public static final int PERMISSION_CODE = 888;

    /**
     * Intent extra keys for CreatePropertyActivity, written by nextStep and by LoginActivity; the
     * second carries 1 from this screen and 0 from login.
     */
    public static final String USER_ROLE_ENTITY_KEY = "user_role_entity_key";
    public static final String USER_ROLE_FROM_WHERE = "user_role_from_where";

    private ParameterImageView mHeadImageView;
    private EditText mNickEditText;
    private TextView mIndexTextView;
    private TextView mCreateTextView;

    private AppCompatCheckBox boyCheckBox;
    private AppCompatCheckBox girlCheckBox;

    private Button nextButton;

    /**
     * Makes the two boxes behave as a radio pair: any change on the boy box forces the girl box
     * off and the boy box on. The girl listener is detached while the girl box is cleared so its
     * handler does not run and flip the state back, then reattached. Tapping an already checked
     * boy box to clear it fires this listener, which checks it again, so once a gender is chosen
     * one box always stays checked.
     */
    private CompoundButton.OnCheckedChangeListener boyListener = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            girlCheckBox.setOnCheckedChangeListener(null);
            girlCheckBox.setChecked(false);
            boyCheckBox.setChecked(true);
            girlCheckBox.setOnCheckedChangeListener(girlListener);

            checkDataState();
        }
    };
    /**
     * Mirror of boyListener with the two boxes swapped.
     */
    private CompoundButton.OnCheckedChangeListener girlListener = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            boyCheckBox.setOnCheckedChangeListener(null);
            boyCheckBox.setChecked(false);
            girlCheckBox.setChecked(true);
            boyCheckBox.setOnCheckedChangeListener(boyListener);

            checkDataState();
        }
    };

    @Override protected int getLayoutId() {
        return R.layout.activity_createrole;
    }

    /**
     * The activity registers itself as the listener, so every getListener() call inside the proxy
     * lands in the CreateRoleListener methods of this class.
     */
    @Override protected CreateRoleProxy bindProxy() {
        return new CreateRoleProxy(this).setListener(this);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initEvent attaches listeners to the view fields that
        // initView fills.
        initView();
        initEvent();
    }

    private void initEvent() {
        mHeadImageView.setOnClickListener(proxy.selectPicture(1, RESULT_SELECT_PICTURE_CODE));
        mNickEditText.addTextChangedListener(proxy.textChangedListener(mIndexTextView));
        mCreateTextView.setOnClickListener(proxy.timeClickListener());
        // Seeds the birthday text; the proxy's date dialog later parses this text as
        // year-month-day to choose its starting month and day, and timePass treats the non-empty
        // text as a valid birthday.
        mCreateTextView.setText(R.string.default_time);

        checkedChangeGroupListener(girlCheckBox, boyCheckBox);
    }

    /**
     * The first box gets girlListener and the second boyListener, so callers must pass the girl
     * box first, as initEvent does.
     */
    public void checkedChangeGroupListener(final AppCompatCheckBox girlBox, final AppCompatCheckBox boyBox) {
        girlBox.setOnCheckedChangeListener(girlListener);
        boyBox.setOnCheckedChangeListener(boyListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            proxy.proxyRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initView() {
        mHeadImageView = findViewById(R.id.headImage);
        mNickEditText = findViewById(R.id.nickEditText);
        mIndexTextView = findViewById(R.id.indexText);
        mCreateTextView = findViewById(R.id.createTimeView);
        boyCheckBox = findViewById(R.id.boyCheckBox);
        girlCheckBox = findViewById(R.id.girlCheckBox);
        nextButton = findViewById(R.id.nextButton);

        // setChecked triggers girlListener when the state actually changes, which already
        // revalidates; the explicit checkState also covers a tap when the girl box was already
        // checked and no listener fired.
        findViewById(R.id.girl_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                girlCheckBox.setChecked(true);
                boyCheckBox.setChecked(false);
                checkState();
            }
        });
        // Revalidation here comes only from boyListener, which setChecked(true) triggers when the
        // boy box was previously unchecked.
        findViewById(R.id.boy_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                girlCheckBox.setChecked(false);
                boyCheckBox.setChecked(true);
            }
        });
    }

    /**
     * Returns null only when the view is missing; an empty field yields an empty string, which
     * saveRoleInfo still accepts.
     */
    private String getNickNameStr() {
        String retString = null;
        if (mNickEditText != null) {
            retString = mNickEditText.getText().toString();
        }
        return retString;
    }

    private String getBirthDayStr() {
        String retString = null;
        if (mCreateTextView != null) {
            retString = mCreateTextView.getText().toString();
        }
        return retString;
    }

    /**
     * The boy box takes precedence if both report checked; with neither checked the result is
     * null, which makes saveRoleInfo return without sending anything.
     */
    private String getGenderStr() {
        String retString = null;
        if (boyCheckBox != null && girlCheckBox != null) {
            if (boyCheckBox.isChecked()) {
                retString = "男";
            } else if (girlCheckBox.isChecked()) {
                retString = "女";
            }
        }
        return retString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    public void checkState() {
        // Posted with runOnUiThread so nextButton is touched on the main thread whatever thread
        // calls checkDataState. The checks are joined with &&, so evaluation stops at the first
        // failing one, and the button is enabled only when nickname, birthday, gender and uploaded
        // image key all pass.
        runOnUiThread(() -> proxy.buttonIsPass(nextButton,proxy.nicknamePass(mNickEditText)&&proxy.timePass(mCreateTextView)&&proxy.sexPass(girlCheckBox,boyCheckBox)&&proxy.imagePass(mHeadImageView)));
    }

    /****************************************
     * listener
     ****************************************/

    @Override public void checkDataState() {
        checkState();
    }

    @Override public void commitData() {
        // The head key is the one stored by setQiniuReturnKey after the upload; the next button
        // only calls this once imagePass has seen a non-empty key.
        proxy.saveRoleInfo(mHeadImageView.getKey(), getNickNameStr(), getBirthDayStr(), getGenderStr());
    }

    @Override
    public void setAvatar(String path) {
        // A null or empty path leaves the current image unchanged.
        if (!TextUtils.isEmpty(path)) {
            ImageLoad.loadRoundImage(this, path, mHeadImageView);
        }
    }

    @Override
    public void setQiniuReturnKey(String qiniuKey) {
        // Storing the key and revalidating is what lets the next button become active after the
        // upload finishes.
        if (mHeadImageView != null) {
            mHeadImageView.setKey(qiniuKey);
            checkDataState();
        }
    }

    @Override
    public void nextStep(UserRoleEntity entity) {
        Intent intent = new Intent(this, CreatePropertyActivity.class);
        intent.putExtra(USER_ROLE_ENTITY_KEY, entity);
        intent.putExtra(USER_ROLE_FROM_WHERE, 1);
        startActivity(intent);
    }
}
