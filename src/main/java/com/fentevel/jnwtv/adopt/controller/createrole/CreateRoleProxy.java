/*
 * Logic behind the role creation screen. Picking an avatar first checks storage and camera
 * permissions, then opens the chooser; the first picked image is compressed, shown as the avatar,
 * and uploaded after fetching an upload token, with the returned key handed back to the activity.
 * The proxy also builds the listeners for the nickname counter and the birthday dialog, validates
 * the four inputs to switch the next button on or off, and on commit posts the inputs as a JSON
 * property list, passing the saved role to nextStep. Results reach the screen only through
 * getListener(), so setListener must have been called first, as bindProxy does.
 */
package com.fentevel.jnwtv.adopt.controller.createrole;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.core.config.manager.UploadImageManager;
import com.fentevel.jnwtv.adopt.core.utils.ImageCompress;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.view.image.ParameterImageView;
import com.fentevel.jnwtv.adopt.core.view.text.RealizeTextWatcher;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.CreateRolePropertyEntity;
import com.fentevel.jnwtv.adopt.service.entity.QiniuTokenEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleResponseEntity;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateRoleProxy extends AbsProxy<CreateRoleListener> {

    public CreateRoleProxy(Activity context) {
        super(context);
    }

    /**
     * The returned listener ignores clicks once context is null.
     */
    public View.OnClickListener selectPicture(final int selectType, final int requestCode) {
        return v -> {
            if (context == null) {
                return;
            }
            startSelectPicture(context, selectType, requestCode);
        };
    }

    /**
     * Both permissions must already be granted to open the chooser; otherwise both are requested
     * together under PERMISSION_CODE, and proxyRequestPermissionsResult calls this method again
     * when nothing was denied.
     */
    public void startSelectPicture(Activity context, final int selectType, final int requestCode) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Utils.selectPicture(this.context, selectType, requestCode);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, CreateRoleActivity.PERMISSION_CODE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CreateRoleActivity.RESULT_SELECT_PICTURE_CODE) {
                proxySelectPicture(data);
            }
        }
    }

    private void proxySelectPicture(Intent data) {
        // Only the first Uri is used even if several images come back.
        List<Uri> listResult = Matisse.obtainResult(data);
        if (listResult == null || listResult.size() == 0) {
            return;
        }
        Uri resultUri = listResult.get(0);
        ImageCompress.getInstance().compress(resultUri, new ImageCompress.IListener() {
            @Override public void onCallBack(boolean result, String path, Throwable throwable) {
                // The compressed file is shown as the avatar and the same path is then uploaded; a
                // failed compression leaves the avatar unset.
                if (!result) {
                    return;
                }
                getListener().setAvatar(path);

                uploadQiNiu(path);
            }
        });
    }

    private void uploadQiNiu(String path) {
        // The token request is sent with an empty parameter map.
        Map<String,String> params = new HashMap<>();
        addDisposable(mApiService.getQiniuToken(params),
                new ResponseSubscriber<>(context, new ApiCallback() {
                    @Override public void onNext(Object data) {
                        QiniuTokenEntity qiniuTokenEntity = (QiniuTokenEntity) data;
                        // The upload starts only when a token came back; a single file is sent and
                        // completion is reported to mUploadCompletion.
                        if (qiniuTokenEntity != null && qiniuTokenEntity.getQiniuToken() != null) {
                            File file = new File(path);
                            List<File> dataList = new ArrayList<>();
                            dataList.add(file);
                            UploadImageManager.getInstance().uploadImage(dataList, qiniuTokenEntity.getQiniuToken(), "UH", mUploadCompletion);
                        }
                    }
                }, true)
        );
    }

    /**
     * Takes the first key of the upload results, matching the single file sent; a null or empty
     * list leaves the image key unset, so imagePass keeps the next button disabled.
     */
    UploadImageManager.UploadCompletion mUploadCompletion = new UploadImageManager.UploadCompletion() {

        @Override public void completion(List<String> retList) {
            if (retList == null || retList.size() == 0) {
                return;
            }
            String qiniuKey = retList.get(0);
            getListener().setQiniuReturnKey(qiniuKey);
        }
    };

    /**
     * The limit is used only for the counter text, e.g. five characters show "5/8"; every change
     * also triggers revalidation.
     */
    public TextWatcher textChangedListener(final TextView indexText) {
        return new RealizeTextWatcher() {
            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && context != null && indexText != null) {
                    final int nickLimit = 8;
                    indexText.setText(String.format("%d/%d", s.length(), nickLimit));

                    getListener().checkDataState();
                }
            }
        };
    }

    public View.OnClickListener timeClickListener() {

        return v -> {
            String timeString = ((AppCompatTextView) v).getText().toString();
            int year = 0, month = 0, day = 0;
            // Expects "year-month-day"; for "1990-03-15" month becomes 2, since DatePickerDialog
            // counts months from 0, and day becomes 15, while the year part is ignored and 1990
            // used instead. Any other shape leaves year, month and day at 0, and a non-numeric
            // month or day makes Integer.valueOf throw.
            String[] split = timeString.split("-");
            if (split.length == 3) {
                year = 1990;

                month = Integer.valueOf(split[1]);
                month--;

                day = Integer.valueOf(split[2]);
            }
            DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if (v instanceof TextView) {
                        // monthOfYear counts from 0, so it is shifted by one and zero-padded: 0
                        // becomes "01" and 9 becomes "10"; days below 10 also get a leading zero.
                        String month = monthOfYear < 9 ? ("0" + String.valueOf(monthOfYear + 1)) : (String.valueOf(monthOfYear + 1));
                        String day = dayOfMonth < 10 ? ("0" + String.valueOf(dayOfMonth)) : String.valueOf(dayOfMonth);
                        // the year is always written as 1990; only month and day are picked
                        ((TextView) v).setText(String.format("%d-%s-%s", 1990, month, day));

                        getListener().checkDataState();
                    }
                }
            }, year, month, day);
            dialog.show();
            if (dialog != null) {
                // hide the year spinner of the date picker
                int version = Utils.getSDKVersionCode();
                // The child path to the year spinner depends on the SDK version; versions 11 to 14
                // match neither branch and keep all spinners visible.
                if (version < 11) {
                    ((ViewGroup) dialog.getDatePicker().getChildAt(0))
                            .getChildAt(0).setVisibility(View.GONE);
                } else if (version > 14) {
                    ((ViewGroup) ((ViewGroup) dialog.getDatePicker().getChildAt(0))
                            .getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
                }
            }

        };
    }

    /**
     * Null arrays do nothing, and a single denied entry stops the retry. A code other than
     * PERMISSION_CODE leaves hasDenied false and still retries, but the activity forwards only
     * PERMISSION_CODE results.
     */
    public void proxyRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        boolean hasDenied = false;
        if (requestCode == CreateRoleActivity.PERMISSION_CODE) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    hasDenied = true;
                    break;
                }
            }
        }
        if (!hasDenied) {
            startSelectPicture(context, 1, CreateRoleActivity.RESULT_SELECT_PICTURE_CODE);
        }
    }

    public void saveRoleInfo(String headKey, String nickString,String timeString,String genderString) {
        // A null nickname, birthday or gender aborts silently without any request.
        if (nickString == null || timeString == null || genderString == null) {
            return;
        }
        List<CreateRolePropertyEntity> entityList = getCreateRolePropertyEntities(headKey, nickString, timeString, genderString);

        Map<String,String> params = new HashMap<>();
        Gson gson = new Gson();
        // Everything is sent as one field, "properties", holding a JSON array of name and value
        // pairs.
        params.put("properties", gson.toJson(entityList));
        addDisposable(mApiService.saveRoleInfo(params),
                new ResponseSubscriber<>(context, new ApiCallback() {
                    @Override public void onNext(Object data) {
                        UserRoleResponseEntity entity = (UserRoleResponseEntity) data;
                        // Only a response that contains a role moves the screen on.
                        if (entity != null && entity.getUserRole() != null) {
                            getListener().nextStep(entity.getUserRole());
                        }
                    }
                }, true)
        );
    }

    @NonNull
    private List<CreateRolePropertyEntity> getCreateRolePropertyEntities(String headKey,String nickString, String timeString, String genderString) {
        List<CreateRolePropertyEntity> entityList = new ArrayList<>();
        CreateRolePropertyEntity entity = new CreateRolePropertyEntity();
        entity.setPropertyName("头像");
        entity.setPropertyVal(headKey);
        entityList.add(entity);

        entity = new CreateRolePropertyEntity();
        entity.setPropertyName("姓名");
        entity.setPropertyVal(nickString);
        entityList.add(entity);

        entity = new CreateRolePropertyEntity();
        entity.setPropertyName("出生年月日");
        entity.setPropertyVal(timeString);
        entityList.add(entity);

        entity = new CreateRolePropertyEntity();
        entity.setPropertyName("性别");
        entity.setPropertyVal(genderString);
        entityList.add(entity);
        return entityList;
    }


    /**
     * Enabling swaps in the active background and installs a click listener that calls commitData;
     * disabling swaps the background back and removes the listener, so taps do nothing.
     */
    public void buttonIsPass(Button button, boolean ispass) {
        if (ispass) {
            button.setBackgroundResource(R.drawable.next_button_bg);
            button.setOnClickListener(v -> getListener().commitData());
        } else {
            button.setBackgroundResource(R.drawable.next_nocheckbutton_bg);
            button.setOnClickListener(null);
        }
    }

    /**
     * Any non-empty text passes, including whitespace alone.
     */
    public boolean nicknamePass(EditText nicknameEdit) {

        if (nicknameEdit != null && nicknameEdit.getText() != null && !TextUtils.isEmpty(nicknameEdit.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Any non-empty text passes, so the default time set by the activity already counts as a valid
     * birthday.
     */
    public boolean timePass(TextView birthdayText) {

        if (birthdayText != null && birthdayText.getText() != null && !TextUtils.isEmpty(birthdayText.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Passes when either box is checked; the activity's listeners keep at most one checked.
     */
    public boolean sexPass(AppCompatCheckBox girlCheckBox, AppCompatCheckBox boyCheckBox) {

        if (girlCheckBox != null && boyCheckBox != null && (girlCheckBox.isChecked() || boyCheckBox.isChecked())) {
            return true;
        }
        return false;
    }

    /**
     * The key is set only after the upload completes, so picking an image alone does not pass.
     */
    public boolean imagePass(ParameterImageView headImageView) {

        if (headImageView != null && !TextUtils.isEmpty(headImageView.getKey())) {
            return true;
        }
        return false;
    }
}
