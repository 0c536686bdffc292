/*
 * Binds one skill per row, showing its name, its level, and its experience against the level limit
 * both as text and as a progress bar, with rows shaded in alternating pairs.
 */
package com.fentevel.jnwtv.adopt.controller.userinfo.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.GetSkillsAndLikesEntity;

public class UserSkillFragmentAdapter extends XSingleAdapter<GetSkillsAndLikesEntity.SkillEntity> {

    public UserSkillFragmentAdapter() {
        super(R.layout.user_kill_fragment_adapter_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSkillsAndLikesEntity.SkillEntity item) {

        TextView nicknameTextView = helper.getView(R.id.nicknameTextView);
        nicknameTextView.setText(item.getSkillName());

        TextView levelTextView = helper.getView(R.id.levelTextView);
        // The level gets a "Lv." prefix, so a level of 3 reads "Lv.3".
        levelTextView.setText("Lv." + item.getSkillLv());

        LinearLayout linearBackground = helper.getView(R.id.linearBackground);
        // Same pattern as the like list: positions where position % 4 is 0 or 1 get the colour,
        // and a recycled view is first reset to the layout's own background (none).
        linearBackground.setBackground(null);
        if (helper.getAdapterPosition() % 2 == 0) {
            if (helper.getAdapterPosition() % 4 == 0) {
                linearBackground.setBackgroundColor(mContext.getResources().getColor(R.color.user_no_select_like_color));
            }
        }
        if (helper.getAdapterPosition() % 2 == 1) {
            if (helper.getAdapterPosition() % 4 == 1) {
                linearBackground.setBackgroundColor(mContext.getResources().getColor(R.color.user_no_select_like_color));
            }
        }

        TextView scheduleTextView = helper.getView(R.id.scheduleTextView);
        // Shows the raw strings, for example "40/100" for 40 experience against a limit of 100.
        scheduleTextView.setText(item.getSkillExe() + "/" + item.getLvLimitVal());

        ProgressBar progress = helper.getView(R.id.progress);
        // Both strings must parse as decimal integers, since Integer.parseInt throws
        // NumberFormatException otherwise and nothing here catches it; with 40 and 100 the bar is
        // filled to 40 percent.
        progress.setMax(Integer.parseInt(item.getLvLimitVal()));
        progress.setProgress(Integer.parseInt(item.getSkillExe()));


    }


}
