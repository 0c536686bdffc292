/*
 * Binds each job-requirement row: the property name, the required level as "Lv.N", and a warning
 * line chosen from the item's status. Text and background colours come from the letter-paper theme
 * passed to the constructor. The whole bind sits in one try block. If Color.parseColor rejects a
 * theme string, or a getter throws, the rest of that row stays unbound and only a stack trace is
 * printed.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.ChooseJobCondition;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;

public class ChooseJobDetailSkillAdapter extends XSingleAdapter<ChooseJobCondition> {
    /**
     * Theme for every row. When it is null, the layout's own colours stay in place and only text
     * and visibility are set.
     */
    private LoginConfigEventLetterPapers letterData;

    public ChooseJobDetailSkillAdapter(LoginConfigEventLetterPapers letterData) {
        super(R.layout.item_pop_choose_job_detail_skill);
        this.letterData = letterData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseJobCondition item) {
        if (helper == null) {
            return;
        }
        try {
            TextView nameTextView = helper.itemView.findViewById(R.id.item_tv_pop_choose_job_skill_name);
            TextView levelTextView = helper.itemView.findViewById(R.id.item_pb_pop_choose_job_skill_level);
            TextView warningTextView = helper.itemView.findViewById(R.id.item_pb_pop_choose_job_skill_warning);
            LinearLayout linearLayout = helper.itemView.findViewById(R.id.item_ll_pop_chooose_job_skill_bg);
            // 其他颜色
            if (letterData != null) {
                if (nameTextView != null) {
                    // Name and level share the main text colour. parseColor accepts forms such as
                    // "#RRGGBB" and throws IllegalArgumentException otherwise, which lands in the
                    // catch below.
                    nameTextView.setTextColor(Color.parseColor(letterData.getMainTextColor()));
                }
                if (levelTextView != null) {
                    levelTextView.setTextColor(Color.parseColor(letterData.getMainTextColor()));
                }
                if (linearLayout != null) {
                    linearLayout.setBackgroundColor(Color.parseColor(letterData.getPropertyColorPink()));
                }
            }
            if (nameTextView != null) {
                nameTextView.setText(item.getPropertyName());
            }
            if (levelTextView != null) {
                // An empty limit leaves the level text as it was. A limit of "3" shows "Lv.3".
                if (!TextUtils.isEmpty(item.getLimitVal())) {
                    levelTextView.setText("Lv." + item.getLimitVal());
                }
            }
            if (warningTextView != null) {
                if (!TextUtils.isEmpty(item.getStatus())) {// 满足条件：SATISFIED，不满足条件：UNSATISFIED，属性不存在：PROPERTY_NOT_EXISTS
                    // 设置显示
                    warningTextView.setVisibility(View.VISIBLE);
                    switch (item.getStatus()) {
                        case "SATISFIED":
                            warningTextView.setVisibility(View.GONE);
                            break;
                        case "UNSATISFIED":
                            // The remark resource is formatted with a fixed reason string: one for
                            // a level that is too low, another for PROPERTY_NOT_EXISTS.
                            warningTextView.setText(mContext.getString(R.string.choose_job_detail_skill_item_remark, "等级不足"));
                            break;
                        case "PROPERTY_NOT_EXISTS":
                            warningTextView.setText(mContext.getString(R.string.choose_job_detail_skill_item_remark, "未获得"));
                            break;
                        default:
                            warningTextView.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and the row keeps whatever was bound before the failure.
            e.printStackTrace();
        }
    }
}
