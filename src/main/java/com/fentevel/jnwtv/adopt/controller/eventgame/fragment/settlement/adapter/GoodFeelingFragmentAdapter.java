/*
 * Binds each settlement entry to a grid cell showing the property name, its current value, and the
 * signed change with an up or down marker; cells are tinted in pairs by position as in the other
 * settlement adapters.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;

/**
 * 新增好感
 */
public class GoodFeelingFragmentAdapter extends XSingleAdapter<SeasonSettleEntity.SettleListEntity> {


	public GoodFeelingFragmentAdapter() {
		super(R.layout.good_feeling_fragment_adapter_item_layout);
	}

	@Override
	protected void convert(BaseViewHolder helper, SeasonSettleEntity.SettleListEntity item) {
		TextView nameTextView = helper.getView(R.id.title);
		TextView numberTextView = helper.getView(R.id.number);
		ImageView imageView = helper.getView(R.id.image);
		TextView stageTextView = helper.getView(R.id.stageTextView);
		LinearLayout linearLayoutBackground=helper.getView(R.id.linearLayoutBackground);
		// Reset before tinting because row views are reused; positions 0, 1, 4, 5, 8, 9 and so on
		// end up tinted.
		linearLayoutBackground.setBackground(null);

		if(helper.getAdapterPosition()%2==0&&helper.getAdapterPosition()%4==0){//偶数
			linearLayoutBackground.setBackgroundColor(mContext.getResources().getColor(R.color.goodfeeling_bg_color));
		}

		if(helper.getAdapterPosition()%2==1&&helper.getAdapterPosition()%4==1){//奇数
			linearLayoutBackground.setBackgroundColor(mContext.getResources().getColor(R.color.goodfeeling_bg_color));
		}
		nameTextView.setText(item.getPropertyName());
		// The value is shown as the raw string without parsing, so unlike chgVal it need not be
		// numeric.
		numberTextView.setText(item.getPropertyVal());
		// chgVal must be a decimal integer string or parseInt throws NumberFormatException; zero
		// sets no icon or color and displays "(0)".
		if(Integer.parseInt(item.getChgVal())>0){
			imageView.setImageResource(R.drawable.up_icon);
			stageTextView.setTextColor(ContextCompat.getColor(mContext,R.color.choose_job_detail_green));
		}else if(Integer.parseInt(item.getChgVal())<0){
			imageView.setImageResource(R.drawable.down_icon);
			stageTextView.setTextColor(ContextCompat.getColor(mContext,R.color.choose_job_detail_red));
		}
		// A change of "-3" displays "(-3)" and "7" displays "(+7)".
		stageTextView.setText(Integer.parseInt(item.getChgVal()) > 0 ? "(+" + item.getChgVal() + ")" : "(" + item.getChgVal() + ")");
	}
}
