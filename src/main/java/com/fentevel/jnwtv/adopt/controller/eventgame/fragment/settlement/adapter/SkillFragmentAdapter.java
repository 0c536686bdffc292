/*
 * Binds each settlement entry to a grid cell with the property name, "Lv." plus its level, and a
 * change marker; entries flagged new replace the marker with a blue "(NEW)" label. Cells are
 * tinted in pairs by position, like the sibling adapters.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;

/**
 * 新增技能
 */
public class SkillFragmentAdapter extends XSingleAdapter<SeasonSettleEntity.SettleListEntity> {


	public SkillFragmentAdapter() {
		super(R.layout.skill_fragment_adapter_item_layout);
	}

	@Override
	protected void convert(BaseViewHolder helper, SeasonSettleEntity.SettleListEntity item) {
		TextView name = helper.getView(R.id.title);
		TextView levelTextView = helper.getView(R.id.number);
		ImageView imageView = helper.getView(R.id.image);
		TextView stageTextView = helper.getView(R.id.stageTextView);
		LinearLayout backgroundLinearLayout=helper.getView(R.id.backgroundLinearLayout);
		// Reset first since views are reused; the two checks below tint positions 0, 1, 4, 5 and
		// so on.
		backgroundLinearLayout.setBackground(null);

		if(helper.getAdapterPosition()%2==0&&helper.getAdapterPosition()%4==0){//偶数
			backgroundLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.goodfeeling_bg_color));
		}

		if(helper.getAdapterPosition()%2==1&&helper.getAdapterPosition()%4==1){//奇数
			backgroundLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.goodfeeling_bg_color));
		}

		name.setText(item.getPropertyName());
		levelTextView.setText("Lv."+item.getPropertyLv());

		// Made visible on every bind because a reused view may have been hidden by the new-entry
		// branch below.
		imageView.setVisibility(View.VISIBLE);

		// chgVal is parsed even for new entries, so it must be a decimal integer string in every
		// case.
		if(Integer.parseInt(item.getChgVal())>0){
			imageView.setImageResource(R.drawable.up_icon);
			stageTextView.setTextColor(ContextCompat.getColor(mContext,R.color.choose_job_detail_green));
		}else if(Integer.parseInt(item.getChgVal())<0){
			imageView.setImageResource(R.drawable.down_icon);
			stageTextView.setTextColor(ContextCompat.getColor(mContext,R.color.choose_job_detail_red));
		}
		stageTextView.setText(Integer.parseInt(item.getChgVal()) > 0 ? "(+" + item.getChgVal() + ")" : "(" + item.getChgVal() + ")");

		// Runs after the change text is set so it overrides it: an entry with isNew "Y" and change
		// "2" ends up showing "(NEW)" in blue with no icon.
		if("Y".equals(item.getIsNew())){
			imageView.setVisibility(View.GONE);
			stageTextView.setTextColor(ContextCompat.getColor(mContext, R.color.choose_job_detail_blue));
			stageTextView.setText("(NEW)");
		}
	}
}
