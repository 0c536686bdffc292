/*
 * Binds each settlement entry to one cell of a two-column grid: NPC head image, nameplate, level,
 * a heart colored by the level's sign, a progress bar of value against level limit, and an up or
 * down change marker. Numeric fields arrive as strings parsed with Integer.parseInt, so each must
 * hold a decimal integer.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;

/**
 *  新增能力
 */
public class AbilityFragmentAdapter extends XSingleAdapter<SeasonSettleEntity.SettleListEntity> {


	public AbilityFragmentAdapter() {
		super(R.layout.ability_fragment_adapter_item_layout);
	}

	@Override
	protected void convert(BaseViewHolder helper, SeasonSettleEntity.SettleListEntity item) {
		ImageView headIcon = helper.getView(R.id.headImage);
		ImageLoad.loadRoundImage(mContext,item.getNpcHeadImg(), headIcon);
		TextView nicknameTextView = helper.getView(R.id.nicknameTextView);
		nicknameTextView.setText(item.getNameplate());
		TextView levelTextView = helper.getView(R.id.levelTextView);
		levelTextView.setText(item.getPropertyLv());
		LinearLayout linearBackground=helper.getView(R.id.linearBackground);
		// Cleared first because row views are reused, so a tint from an earlier position would
		// otherwise persist.
		linearBackground.setBackground(null);

		// With the next check this tints positions whose remainder mod 4 is 0 or 1 (0, 1, 4, 5,
		// 8...), which in two columns is every other row.
		if(helper.getAdapterPosition()%2==0&&helper.getAdapterPosition()%4==0){//偶数
			linearBackground.setBackgroundColor(mContext.getResources().getColor(R.color.goodfeeling_bg_color));
		}

		if(helper.getAdapterPosition()%2==1&&helper.getAdapterPosition()%4==1){//奇数
			linearBackground.setBackgroundColor(mContext.getResources().getColor(R.color.goodfeeling_bg_color));
		}

		ImageView backgroundView=helper.getView(R.id.backgroundImageView);

		ImageLoad.loadShowImageAnimation(mContext, EventLetterManager.getData().getWorkDetailNpcHeadNormal(),backgroundView);

		ImageView heartImageView=helper.getView(R.id.heartImageView);

		// A level of 0 or above gives the pink heart, a negative level the black one.
		if (Integer.parseInt(item.getPropertyLv())>=0){
			heartImageView.setImageResource(R.drawable.invite_npc_like_pink);
		}else {
			heartImageView.setImageResource(R.drawable.invite_npc_like_black);
		}
		TextView scheduleTextView=helper.getView(R.id.scheduleTextView);
		// Value "3" with limit "10" shows "3/10" and sets the bar to max 10, progress 3.
		scheduleTextView.setText(item.getPropertyVal()+"/"+item.getLvLimitVal());
		ProgressBar progressBar=helper.getView(R.id.progress);
		progressBar.setMax(Integer.parseInt(item.getLvLimitVal()));
		progressBar.setProgress(Integer.parseInt(item.getPropertyVal()));
		ImageView imageView=helper.getView(R.id.image);
		TextView stageTextView=helper.getView(R.id.stageTextView);
		// A positive change gets the up icon and green text, a negative one the down icon and red;
		// zero sets neither, leaving whatever the view last had.
		if(Integer.parseInt(item.getChgVal())>0){
			imageView.setImageResource(R.drawable.up_icon);
			stageTextView.setTextColor(ContextCompat.getColor(mContext,R.color.choose_job_detail_green));
		}else if(Integer.parseInt(item.getChgVal())<0){
			imageView.setImageResource(R.drawable.down_icon);
			stageTextView.setTextColor(ContextCompat.getColor(mContext,R.color.choose_job_detail_red));
		}
		// Only positive changes get a plus sign: "5" shows "(+5)", "-2" shows "(-2)".
		stageTextView.setText(Integer.parseInt(item.getChgVal()) > 0 ? "(+" + item.getChgVal() + ")" : "(" + item.getChgVal() + ")");
	}

	private int switchInt(String property){
		int r =0;
		try{
			r = Math.abs(Integer.parseInt(property));
		}catch(Exception e){
			return r;
		}
		return r;
	}


}
