/*
 * Binds one row of a chapter ranking list with the rank number, avatar, nickname, age, birthday,
 * constellation and unlock progress from a ChapterRankEntity. Each view is null-checked on its
 * own, so a layout missing one id still binds the rest. Fields that depend on optional data are
 * either filled or reset: the avatar is cleared through Glide and the text is set to empty.
 * setAgeText turns the age string into the age resource text and falls back to 0.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.adapter;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.ChapterRankEntity;

public class ChapterRankListAdapter extends XSingleAdapter<ChapterRankEntity> {

    public ChapterRankListAdapter() {
        super(R.layout.item_chapter_ranklist);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterRankEntity item) {
        TextView tvRankText = helper.itemView.findViewById(R.id.chapter_rank_list_tv_rank_text);
        FrameLayout flAvatarBg = helper.itemView.findViewById(R.id.chapter_rank_list_fl_avatar_bg);
        ImageView ivAvatar = helper.itemView.findViewById(R.id.chapter_rank_list_iv_avatar);
        TextView tvNickname = helper.itemView.findViewById(R.id.chapter_rank_list_tv_nickname);
        TextView tvAge = helper.itemView.findViewById(R.id.chapter_rank_list_tv_old);
        TextView tvBirthday = helper.itemView.findViewById(R.id.chapter_rank_list_tv_birthday);
        TextView tvConstellation = helper.itemView.findViewById(R.id.chapter_rank_list_tv_constellation);
        TextView tvUnlockProgress = helper.itemView.findViewById(R.id.chapter_rank_list_tv_unlock_progress);

        if (item != null) {
            // A recycled row shows an empty field as empty, not as the previous item's value.
            if(tvRankText!=null){
                tvRankText.setText(item.getRankNo());
            }
            if(!TextUtils.isEmpty(item.getRoleHeadImg())&&ivAvatar!=null){
                // The avatar URL is Utils.getDomainName() followed by the relative path.
                ImageLoad.loadShowImage(mContext, Utils.getDomainName() + item.getRoleHeadImg(), ivAvatar);
            }else if(ivAvatar!=null){
                // Glide.clear cancels any load still pending for this view and empties it.
                Glide.with(mContext).clear(ivAvatar);
            }
            // The age is shown only when both the stage date and the birthday are present, even
            // though the value displayed comes from getRoleAge; if either is missing, the age is
            // blanked.
            if(!TextUtils.isEmpty(item.getStageDt())&&!TextUtils.isEmpty(item.getRoleBirthDay())&&tvAge!=null){
                setAgeText(item.getRoleAge(), tvAge);
            }else if(tvAge!=null){
                tvAge.setText("");
            }
            if(tvNickname!=null){
                tvNickname.setText(item.getRoleNick());
            }
            if(tvBirthday!=null){
                tvBirthday.setText(item.getRoleBirthDay());
            }
            if(tvConstellation!=null){
                tvConstellation.setText(item.getConstellation());
            }
            if(!TextUtils.isEmpty(item.getFindEventCnt())&&!TextUtils.isEmpty(item.getSectionEventCnt())&&tvUnlockProgress!=null){
                // Both counts go into the progress format resource in order, found count then
                // section count; for example, "3" and "10" fill its first and second placeholders.
                // If either count is empty, the text is blanked.
                tvUnlockProgress.setText(mContext.getResources().getString(R.string.chapter_rank_list_item_rank_progress,item.getFindEventCnt(),item.getSectionEventCnt()));
            }else if(tvUnlockProgress!=null){
                tvUnlockProgress.setText("");
            }
        }
    }

    /**
     * 设置年龄显示文本
     *
     * @param age     年龄
     * @param textView TextView
     */
    private void setAgeText(String age, TextView textView) {
        if (null != textView) {
            // An empty, negative or non-numeric age shows as 0.
            if (TextUtils.isEmpty(age) || !TextUtils.isDigitsOnly(age)) {
                // The fallback still goes through the same format resource, so the layout of the
                // text matches a real age.
                textView.setText(mContext.getResources().getString(R.string.chapter_rank_list_item_old, "0"));
            } else {
                // The string is passed unparsed, so for "12" the resource receives "12", and a
                // leading zero such as "07" is kept as typed.
                textView.setText(mContext.getResources().getString(R.string.chapter_rank_list_item_old, age));
            }
        }
    }
}
