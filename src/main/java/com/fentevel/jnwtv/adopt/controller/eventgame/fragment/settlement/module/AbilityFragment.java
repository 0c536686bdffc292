/*
 * Shows a two-column grid of settlement entries through AbilityFragmentAdapter, taking them from a
 * SeasonSettleEntity handed in before the view is built.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.module;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.adapter.AbilityFragmentAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.BaseFragment;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;

/**
 * 新增能力
 */

public class AbilityFragment extends BaseFragment {

	/**
	 * Set through setSettleEntity; it must be in place before init runs, since init reads it only
	 * once.
	 */
	private SeasonSettleEntity mSettleEntity;

	/**
	 * Returns this so creation and setting can be chained in one expression.
	 */
	public AbilityFragment setSettleEntity(SeasonSettleEntity mSettleEntity) {
		this.mSettleEntity = mSettleEntity;
		return this;
	}

	@Override
	protected void init(View view, Bundle savedInstanceState) {
		RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
		recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
		AbilityFragmentAdapter adapter = new AbilityFragmentAdapter();

		// A null entity or a null or empty list skips setNewData, leaving the adapter attached
		// without data.
		if(mSettleEntity!=null && mSettleEntity.getSettleList() !=null && !mSettleEntity.getSettleList().isEmpty()){
			adapter.setNewData(Utils.getSettleListEntityForType(mSettleEntity.getSettleList(),"好感度"));
		}

		recyclerview.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ability_fragment_layout;
	}
}
