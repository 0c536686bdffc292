/*
 * Shows invitable NPCs as tiles with a portrait, an affection level, a wave gauge and a nameplate,
 * and keeps the player's current picks in mList. Tiles whose optional flag is "Y" toggle in and
 * out of that list on tap, within the limit from setMaxSelect. Their background switches between
 * the themed click and normal images from EventLetterManager. Other tiles get the unable-to-choose
 * image and no click handler. After each tap on a selectable tile, the whole list goes to the
 * IClick callback. Membership tests and row lookups match items on getUriId.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.ToastUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.NpcInteractNpcEntity;

import java.util.ArrayList;
import java.util.List;

public class InviteNPCAdapter extends XSingleAdapter<NpcInteractNpcEntity> {
    /**
     * Receives the live selection list after each tap on a selectable tile. May be null.
     */
    private IClick mIClick;
    /**
     * Picks in tap order. The same list object is handed to IClick, not a copy.
     */
    private List<NpcInteractNpcEntity> mList = new ArrayList<>();
    //邀请人数的最多可选项
    private int mMaxSelect;

    public InviteNPCAdapter() {
        super(R.layout.invite_npc_item_layout);

    }

    public IClick getIClick() {
        return mIClick;
    }

    public void setIClick(IClick IClick) {
        mIClick = IClick;
    }

    /**
     * A value above 1 allows several picks up to that count. A value of 1 makes a new pick replace
     * the old one. Zero or less lets taps only deselect.
     */
    public void setMaxSelect(int maxSelect) {
        mMaxSelect = maxSelect;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NpcInteractNpcEntity item) {

        ImageView npcErectImageView = helper.getView(R.id.npcErectImageView);
        if (!TextUtils.isEmpty(item.getNpcHeadImg())) {
            ImageLoad.loadShowImageAnimation(helper.itemView.getContext(), item.getNpcHeadImg(), npcErectImageView);
        } else {
            npcErectImageView.setImageDrawable(null);
        }

        TextView levelTextView = helper.getView(R.id.levelTextView);
        // getNpcLikeLv must parse as an integer, or parseInt throws. The sign is dropped here and
        // instead picks the gauge style below: "-3" shows "3" with the no-wave drawable.
        levelTextView.setText(Math.abs(Integer.parseInt(item.getNpcLikeLv())) + "");

        ImageView npcLikeImageView = helper.getView(R.id.npcLikeImageView);
        if (Integer.parseInt(item.getNpcLikeLv()) >= 0) {
            // An unparsable percent counts as 0. A percent of "45" passes 4500.
            Utils.setWaveDrawable(npcLikeImageView, switchInt(item.getLvPercent()) * 100); // 100 是按照不大于100计算的
        } else {
            Utils.setNoWaveDrawable(npcLikeImageView, switchInt(item.getLvPercent()) * 100); // 100 是按照不大于100计算的
        }

        final FrameLayout frame_layout = helper.getView(R.id.frame_layout);
        if ("Y".equals(item.getOptional())) {
            // The background is recomputed from mList on every bind, so a recycled tile shows the
            // current selection state.
            if (isInclude(item)) {
                Utils.setBgDrawable(mContext, frame_layout, EventLetterManager.getDomainName() + EventLetterManager.getData().getInviteNpcBgiClick());
            } else {
                Utils.setBgDrawable(mContext, frame_layout, EventLetterManager.getDomainName() + EventLetterManager.getData().getInviteNpcBgiNormal());
            }


            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tile that is already picked deselects it, whatever the limit.
                    if (isInclude(item)) {
                        Utils.setBgDrawable(mContext, frame_layout, EventLetterManager.getDomainName() + EventLetterManager.getData().getInviteNpcBgiNormal());
                        mList.remove(item);
                    } else {
                        if (mMaxSelect > 1) {
                            // At the limit, a toast is shown and nothing changes. With a limit of
                            // 3 and three picks, a fourth tap is refused.
                            if (mList.size() >= mMaxSelect) {
                                ToastUtils.showShort(mContext, "已超出最多可选人数");
                            } else {
                                mList.add(item);
                                Utils.setBgDrawable(mContext, frame_layout, EventLetterManager.getDomainName() + EventLetterManager.getData().getInviteNpcBgiClick());

                            }
                        } else if (mMaxSelect == 1) {
                            // Single-pick mode: the previous pick is dropped and its row rebound
                            // so its background reverts, then the tapped item becomes the only
                            // pick.
                            if (mList.size() == 1) {
                                //重置
                                NpcInteractNpcEntity remove = mList.remove(0);
                                // getPosition falls back to row 0 when no row has that uriId.
                                notifyItemChanged(getPosition(remove));
                            }
                            mList.add(item);
                            Utils.setBgDrawable(mContext, frame_layout, EventLetterManager.getDomainName() + EventLetterManager.getData().getInviteNpcBgiClick());
                        }
                    }
                    // Fires after every tap on a selectable tile, including refused ones.
                    if (mIClick != null)
                        mIClick.onClick(mList);
                }
            });
        } else {
            // Cleared so that a recycled view previously bound to a selectable item stops reacting
            // to taps.
            helper.itemView.setOnClickListener(null);
            Utils.setBgDrawable(mContext, frame_layout, EventLetterManager.getDomainName() + EventLetterManager.getData().getInviteNpcBgiUnableChoose());
        }

        TextView nicknameTextView = helper.getView(R.id.nicknameTextView);
        nicknameTextView.setText(item.getNameplate());
    }

    /**
     * Returns the index of the first row whose uriId equals the given item's, or 0 when none
     * matches.
     */
    private int getPosition(NpcInteractNpcEntity remove) {
        for (int j = 0; j < getData().size(); j++) {
            if (remove.getUriId().equals(getData().get(j).getUriId()))
                return j;
        }
        return 0;
    }

    /**
     * Matches by uriId, so a different object for the same NPC counts as picked.
     */
    private boolean isInclude(NpcInteractNpcEntity item) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUriId().equals(item.getUriId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Parses a percent string, returning 0 for null or non-integer input instead of throwing.
     */
    private int switchInt(String value) {
        int result = 0;
        try {
            result = Integer.parseInt(value);

        } catch (Exception e) {
            return result;
        }
        return result;
    }


    /**
     * Callback given the current pick list after a tap.
     */
    public interface IClick {
        void onClick(List<NpcInteractNpcEntity> list);
    }

}
