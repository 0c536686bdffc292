/*
 * Binds one NPC row of a chapter list from the item_chapter_npc layout. The frame and grade
 * backgrounds come from EventLetterManager's shared data rather than from the item, so every row
 * loads the same two images. The head image, grade, name and lock state come from each
 * ChapterNpcDataEntity. Every image URL is the EventLetterManager domain name followed by a
 * relative path. Tapping a row opens NpcDetailsActivity for the item's uri id, but only when the
 * item is unlocked.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.npcdetails.NpcDetailsActivity;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcDataEntity;

public class ChapterNpcAdapter extends XSingleAdapter<ChapterNpcDataEntity> {
    public ChapterNpcAdapter() {
        super(R.layout.item_chapter_npc);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterNpcDataEntity item) {
        // A null item leaves the row's views exactly as an earlier bind left them.
        if (null != item) {
            final FrameLayout flNpcBg = helper.itemView.findViewById(R.id.item_fl_chapter_npc_bg);
            final ImageView ivUnlock = helper.itemView.findViewById(R.id.item_iv_chapter_npc_unlock);
            ImageView ivNpcImg = helper.itemView.findViewById(R.id.item_iv_chapter_npc_img);
            final LinearLayout llScoreBg = helper.itemView.findViewById(R.id.item_ll_chapter_npc_score);
            TextView tvScoreValue = helper.itemView.findViewById(R.id.item_tv_chapter_npc_score_value);
            TextView tvNpcName = helper.itemView.findViewById(R.id.item_tv_chapter_npc_name_text);

            // The domain is read once per bind and captured, since both background callbacks and
            // the head image need it.
            final String domainName = EventLetterManager.getDomainName();
            String flbgUrl = EventLetterManager.getData().getNpcFrameBgi();
            String ligbgUrl = EventLetterManager.getData().getNpcGradeBgi();
            if (null != flNpcBg && !TextUtils.isEmpty(flbgUrl)) {
                // A FrameLayout takes a Drawable background rather than an image, so the bitmap
                // callback wraps the loaded bitmap in a BitmapDrawable built with the context's
                // resources.
                ImageLoad.loadBitmap(mContext, domainName + flbgUrl, new ImageLoad.ILoadBitmapCallback() {
                    @Override
                    public void loadComplete(Bitmap bitmap) {
                        flNpcBg.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                    }
                });
            }
            if (null != ivNpcImg) {
                // An empty head image path skips loading entirely instead of requesting the bare
                // domain.
                if (!TextUtils.isEmpty(item.getNpcHeadImg())) {
                    ImageLoad.loadShowImage(mContext, domainName + item.getNpcHeadImg(), ivNpcImg);
                }
            }

            if (null != llScoreBg && !TextUtils.isEmpty(ligbgUrl)) {
                // The grade background goes through the same bitmap-to-drawable callback because
                // the score area is a LinearLayout.
                ImageLoad.loadBitmap(mContext, domainName + ligbgUrl, new ImageLoad.ILoadBitmapCallback() {
                    @Override
                    public void loadComplete(Bitmap bitmap) {
                        llScoreBg.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                    }
                });
            }
            if (null != tvScoreValue) {
                // The grade text is set only when non-empty; the name below is set even when empty
                // or null.
                if (!TextUtils.isEmpty(item.getNpcGrade())) {
                    tvScoreValue.setText(item.getNpcGrade());
                }
            }
            if (null != tvNpcName) {
                tvNpcName.setText(item.getNameplate());
            }
            // Only the exact value "N" shows the locked icon, and anything else hides it; the
            // click below opens details only for the exact value "Y", so a value that is neither
            // shows no lock and opens nothing.
            if (item.getHaveUnlock().equals("N")) {
                ivUnlock.setImageResource(R.drawable.npc_locked);
                ivUnlock.setVisibility(View.VISIBLE);
            } else {
                ivUnlock.setVisibility(View.GONE);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Putting the constant first keeps a null flag from throwing inside the click
                    // handler.
                    if ("Y".equals(item.getHaveUnlock())) {
                        NpcDetailsActivity.launch(helper.itemView.getContext(), item.getUriId());
                    }
                }
            });
        }

    }
}
