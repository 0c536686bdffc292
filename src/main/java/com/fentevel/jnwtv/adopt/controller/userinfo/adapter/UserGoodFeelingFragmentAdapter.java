package com.fentevel.jnwtv.adopt.controller.userinfo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.GetSkillsAndLikesEntity;

public class UserGoodFeelingFragmentAdapter extends XSingleAdapter<GetSkillsAndLikesEntity.NpcEntity> {

    public UserGoodFeelingFragmentAdapter() {
        super(R.layout.user_like_feel_fragment_adapter_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSkillsAndLikesEntity.NpcEntity item) {

        ImageView headImage = helper.getView(R.id.headImage);
        ImageLoad.loadRoundImage(mContext, item.getNpcHeadImg(), headImage);

        TextView nicknameTextView = helper.getView(R.id.nicknameTextView);
        nicknameTextView.setText(item.getNameplate());

        TextView levelTextView = helper.getView(R.id.levelTextView);
        levelTextView.setText(item.getNpcLikeLv());

        LinearLayout linearBackground = helper.getView(R.id.linearBackground);
        // Both branches reduce to position % 4 being 0 or 1, so positions 0,1,4,5,8,9 get the
        // colour and 2,3,6,7 the layout's own (none). The background is reset first, so a view
        // that was coloured at position 0 and reused at position 2 loses that colour.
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

        ImageView backgroundImageView = helper.getView(R.id.backgroundImageView);
        ImageLoad.loadShowImageAnimation(mContext, EventLetterManager.getData().getWorkDetailNpcHeadNormal(), backgroundImageView);

        ImageView heartImageView = helper.getView(R.id.heartImageView);
        // Throws NumberFormatException if the like value is not an integer; zero counts as
        // positive and shows the pink heart.
        if (Integer.parseInt(item.getNpcLike()) >= 0) {
            heartImageView.setImageResource(R.drawable.invite_npc_like_pink);
        } else {
            heartImageView.setImageResource(R.drawable.invite_npc_like_black);
        }

        TextView scheduleTextView = helper.getView(R.id.scheduleTextView);
        scheduleTextView.setText(item.getNpcLike() + "/" + item.getLvLimitVal());

        ProgressBar progress = helper.getView(R.id.progress);
        // A non-numeric limit falls back to a maximum of 100, and a non-numeric like value falls
        // back to 0, so a bad value never breaks the bind.
        try {
            progress.setMax(Integer.parseInt(item.getLvLimitVal()));
        } catch (Exception e) {
            progress.setMax(100);
        }
        try {
            // Progress is the like value against the level limit, as the text beside it shows.
            progress.setProgress(Integer.parseInt(item.getNpcLike()));
        } catch (Exception e) {
            progress.setProgress(0);
        }


    }


}
