/*
 * Binds each work condition of the job detail popup into a row with the property name, a progress
 * bar of the property value against its limit, and a value/limit text, styled from the
 * letter-paper config. Besides the ProgressBar itself, a separate fill view is given a loaded
 * shadow picture and widened by hand to the same ratio of the bar's width. That work is posted to
 * the bar so the width is read after the bind, and a tag on the fill view drops results for rows
 * rebound meanwhile. Even row positions show a right-hand divider.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.service.entity.ChooseJobCondition;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;

/**
 * 职位详情能力列表
 */
public class ChooseJobDetailAbilityAdapter extends XSingleAdapter<ChooseJobCondition> {

    /**
     * Theme colours and picture urls; when it is null, rows still get their name, progress values
     * and text but no colours or pictures.
     */
    private LoginConfigEventLetterPapers letterData;

    public ChooseJobDetailAbilityAdapter(LoginConfigEventLetterPapers letterData) {
        super(R.layout.item_pop_choose_job_detail_ability);
        this.letterData = letterData;
    }

    /**
     * Colour strings are parsed without an empty check, and the limit and value with
     * Integer.parseInt; any exception stops binding this row at that point and is only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChooseJobCondition item) {
        if (baseViewHolder == null) return;
        try {
            TextView tvName = baseViewHolder.itemView.findViewById(R.id.item_tv_pop_choose_job_detail_text);
            FrameLayout flProgressBg = baseViewHolder.itemView.findViewById(R.id.item_pb_pop_choose_job_detail_progress_bg);
            ProgressBar pbProgress = baseViewHolder.itemView.findViewById(R.id.item_pb_pop_choose_job_detail_progress_back);
            View vProgress = baseViewHolder.itemView.findViewById(R.id.item_pb_pop_choose_job_detail_progress_pre);
            TextView tvProgressNumber = baseViewHolder.itemView.findViewById(R.id.item_pb_pop_choose_job_detail_progress_text);
            View vLine = baseViewHolder.itemView.findViewById(R.id.item_pb_pop_choose_job_detail_right_line);
            if (letterData != null) {
                if (tvName != null) {
                    tvName.setTextColor(Color.parseColor(letterData.getMainTextColor()));
                }
                if (tvProgressNumber != null) {
                    tvProgressNumber.setTextColor(Color.parseColor(letterData.getOtherTextColor()));
                }
                if (flProgressBg != null) {
                    ImageLoad.loadBitmap(mContext, letterData.getWorkDetailScheduleBgi(), bitmap ->
                            flProgressBg.setBackground(new BitmapDrawable(mContext.getResources(), bitmap)));
                }
                if (pbProgress != null) {
                    // Marks the fill view with the condition it is being bound to, for the check
                    // in the posted callback.
                    vProgress.setTag(item);
                    ImageLoad.loadBitmap(mContext, letterData.getWorkDetailScheduleShadow(), bitmap ->
                            pbProgress.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The row was rebound to another condition before the picture came.
                                    if (vProgress.getTag() != item) return;
                                    BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);

                                    // A null or empty string counts as 0.
                                    int limit = item.getLimitVal() != null && !TextUtils.isEmpty(item.getLimitVal()) ? Integer.parseInt(item.getLimitVal()) : 0;
                                    int property = item.getPropertyVal() != null && !TextUtils.isEmpty(item.getPropertyVal()) ? Integer.parseInt(item.getPropertyVal()) : 0;
                                    int maxNum = pbProgress.getWidth();
                                    int progressNum = 0;
                                    // Example: a bar 300 px wide with limit 80 and value 20 gives
                                    // 20/80 = 0.25 and a 75 px fill. A value of 100 exceeds the
                                    // limit and fills all 300 px, and a negative value is raised
                                    // to 0. With limit 0 and value 0 the ratio is NaN, which the
                                    // int cast turns into 0.
                                    if (property > limit) {
                                        progressNum = maxNum;
                                    } else {
                                        if (maxNum > 0) {
                                            if (property < 0) {
                                                property = 0;
                                            }
                                            float progressNumP = property * 1.0f / (limit * 1.0f);
                                            progressNum = (int) (maxNum * progressNumP);
                                        } else
                                            progressNum = 0;
                                    }

                                    vProgress.setBackgroundDrawable(drawable);
                                    vProgress.getLayoutParams().width = progressNum;
                                    vProgress.requestLayout();
                                }
                            })
                    );
                }
            }

            // Positions 0, 2, 4 and so on show the divider, and odd positions hide it.
            int position = baseViewHolder.getPosition();
            if (position % 2 == 0) {
                vLine.setVisibility(View.VISIBLE);
            } else {
                vLine.setVisibility(View.GONE);
            }

            if (tvName != null) {
                tvName.setText(item.getPropertyName());
            }

            if (pbProgress != null && tvProgressNumber != null) {
                // The bar's max and progress take the raw limit and value, not the clamped ones
                // used for the fill. The text passes them to the
                // choose_job_detail_ability_item_progress string as value first, then limit.
                int maxNum = item.getLimitVal() != null && !TextUtils.isEmpty(item.getLimitVal()) ? Integer.parseInt(item.getLimitVal()) : 0;
                int progressNum = item.getPropertyVal() != null && !TextUtils.isEmpty(item.getPropertyVal()) ? Integer.parseInt(item.getPropertyVal()) : 0;
                pbProgress.setMax(maxNum);
                pbProgress.setProgress(progressNum);
                tvProgressNumber.setText(mContext.getString(R.string.choose_job_detail_ability_item_progress, String.valueOf(progressNum), String.valueOf(maxNum)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
