/*
 * Shows a non-cancelable letter-style dialog with three image backgrounds loaded by URL, where the
 * user picks a birthday and confirms it. Tapping the birthday field opens a DatePickerDialog whose
 * year column is hidden, and the chosen date is written back into the field as 1990-MM-DD. The
 * confirm view starts grey and disabled and switches to the light, enabled look once a date has
 * been picked. On confirm the dialog closes and the registered OnRebirthBirthdayListener receives
 * the field text.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;

public class RebirthBirthdayDialog extends AlertDialog {

    private Context context;
    private LinearLayout llHead;
    private LinearLayout llBody;
    private  LinearLayout llEnd;
    private String bgHead;
    private String bgBody;
    private String bgEnd;
    private AppCompatTextView tvBirthdayInput;
    private TextView tvRebirth;
    /**
     * Set through setRebirthListener; while it is null, confirm taps do nothing.
     */
    private OnRebirthBirthdayListener rebirthListener;

    public void setRebirthListener(OnRebirthBirthdayListener rebirthListener) {
        this.rebirthListener = rebirthListener;
    }

    public RebirthBirthdayDialog(Context context, int themeResId, String bgHead, String bgBody, String bgEnd) {
        super(context,themeResId);
        this.context = context;
        this.bgHead = bgHead;
        this.bgBody = bgBody;
        this.bgEnd = bgEnd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Passing a RelativeLayout as root attaches the inflated layout to it and returns that
            // RelativeLayout, so contentView is the wrapper and the layout's own root parameters
            // are honoured.
            View contentView = View.inflate(context, R.layout.dialog_rebirth_birthday, new RelativeLayout(context));
            if (contentView != null) {
                llHead = contentView.findViewById(R.id.rebirth_birthday_ll_letterhead);
                llBody = contentView.findViewById(R.id.rebirth_birthday_ll_letterbody);
                llEnd = contentView.findViewById(R.id.rebirth_birthday_ll_letterend);
                tvBirthdayInput = contentView.findViewById(R.id.rebirth_birthday_et_birthday);
                tvRebirth = contentView.findViewById(R.id.rebirth_birthday_tv_rebirth);

            }

            if (llHead != null && !TextUtils.isEmpty(bgHead)) {
                ImageLoad.loadBitmap(context, bgHead, bitmap -> {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    llHead.setBackground(bitmapDrawable);
                });
            }

            if (llBody != null && !TextUtils.isEmpty(bgBody)) {
                ImageLoad.loadBitmap(context, bgBody, bitmap -> {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    llBody.setBackground(bitmapDrawable);
                });
            }

            if (llEnd != null && !TextUtils.isEmpty(bgEnd)) {
                ImageLoad.loadBitmap(context, bgEnd, bitmap -> {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    llEnd.setBackground(bitmapDrawable);
                });
            }

            if (tvBirthdayInput != null) {
              tvBirthdayInput.setOnClickListener(timeClickListener());
            }

            if (tvRebirth != null) {
                // This must run after tvRebirth is found, because setRebirthButtonEnable uses it
                // directly; the button stays disabled until the picker callback enables it.
                setRebirthButtonEnable(false);
                tvRebirth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rebirthListener != null) {
                            // The field text is the only source of the date; an empty field leaves
                            // the dialog open.
                            String dateStr = tvBirthdayInput.getText().toString();
                            if (!TextUtils.isEmpty(dateStr)) {
                                // The dialog is dismissed before the listener is called, so it is
                                // already closing when the listener runs.
                                dismiss();
                                rebirthListener.onRebirthListener(dateStr);
                            }
                        }
                    }
                });
            }


            setContentView(contentView);
            setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the click handler for the birthday field; the clicked view is cast to
     * AppCompatTextView, so the handler fits only that view type.
     */
    public View.OnClickListener timeClickListener() {


        return v -> {
            final String strDate = ((AppCompatTextView)v).getText().toString();
            // Prefills the picker from the current text: for 1990-03-05 the split gives three
            // parts, so m is 2 (the picker's months are zero-based) and d is 5, with the year
            // fixed at 1990. An empty field starts at January 1, 1990.
            String[] datas = strDate.split("-");
            int y = 0, m = 0, d = 0;
            if(!TextUtils.isEmpty(strDate)){
                if(datas.length == 3){
                    y = 1990;
                    m = Integer.valueOf(datas[1]) - 1;
                    d = Integer.valueOf(datas[2]);
                }
            }else{
                y = 1990;
                m = 0;
                d = 1;
            }

            // The year is always shown as 1990
            DatePickerDialog dialog = new DatePickerDialog(context,
                    AlertDialog.THEME_HOLO_LIGHT,
                    (view, year, month, dayOfMonth) -> {
                        if(v instanceof TextView){
                            // Turns the zero-based month back into a two-digit number, so month 2
                            // becomes 03 and month 10 becomes 11; day 5 becomes 05, and the field
                            // reads 1990-03-05.
                            String monthStr = month < 9 ? "0" + String.valueOf(month+1) : String.valueOf(month+1);
                            String dayStr = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);

                            ((TextView)v).setText(String.format("%d-%s-%s", 1990, monthStr, dayStr));
                            setRebirthButtonEnable(true);
                        }

                    }, y, m, d);
            // The picker's inner views are changed only after the dialog has been shown.
            dialog.show();

            if (dialog != null) {

                // Hide the year column of the date picker
                int sysVersion = Utils.getSDKVersionCode();
                // Two view trees are handled: below API 11 the hidden view is the first child of
                // the picker's first child, and above API 14 it is one level deeper. For API
                // levels 11 to 14 nothing is hidden.
                if (sysVersion < Build.VERSION_CODES.HONEYCOMB) {

                    ViewGroup group = (ViewGroup) dialog.getDatePicker().getChildAt(0);
                    group.getChildAt(0).setVisibility(View.GONE);

                } else if (sysVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                    ViewGroup root = (ViewGroup) dialog.getDatePicker().getChildAt(0);
                    ViewGroup group = (ViewGroup) root.getChildAt(0);
                    group.getChildAt(0).setVisibility(View.GONE);
                }
            }
        };
    }


    /**
     * Switches the confirm view between the light and grey button images, each built from
     * EventLetterManager's domain name plus an image path, and enables clicks only in the light
     * state.
     */
    private void setRebirthButtonEnable(boolean buttonEnable) {
        if (buttonEnable) {
            Utils.setBgDrawable(getContext(), tvRebirth, EventLetterManager.getDomainName() +EventLetterManager.getData().getBtnMultipleVerifyLight());
        } else {
            Utils.setBgDrawable(getContext(), tvRebirth, EventLetterManager.getDomainName() +EventLetterManager.getData().getBtnMultipleVerifyGray());
        }
        tvRebirth.setEnabled(buttonEnable);
    }

    /**
     * Receives the field text, which the picker writes in the form 1990-MM-DD.
     */
    public interface OnRebirthBirthdayListener {
        void onRebirthListener(String date);
    }
}
