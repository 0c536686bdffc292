/*
 * Shows a two-column grid of settlement entries through SkillFragmentAdapter, drawn from a
 * SeasonSettleEntity that must be supplied before init runs.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.module;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.adapter.SkillFragmentAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.BaseFragment;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;

/**
 * 新增技能
 */

public class SkillFragment extends BaseFragment {

	private RecyclerView recyclerview;

	/**
	 * Read once in init; assigning a new entity afterwards does not update the adapter.
	 */
	private SeasonSettleEntity mSettleEntity;

	/**
	 * Returns this so the fragment can be created and configured in one chain.
	 */
	public SkillFragment setSettleEntity(SeasonSettleEntity mSettleEntity) {
		this.mSettleEntity = mSettleEntity;
		return this;
	}

	@Override
	protected void init(View view, Bundle savedInstanceState) {
		recyclerview = view.findViewById(R.id.recyclerview);
		recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
		SkillFragmentAdapter adapter = new SkillFragmentAdapter();
		// Guards against a null entity and a null or empty list; in those cases setNewData is
		// never called and the grid stays without data.
		if(mSettleEntity!=null && mSettleEntity.getSettleList() !=null && !mSettleEntity.getSettleList().isEmpty()){
			adapter.setNewData(Utils.getSettleListEntityForType(mSettleEntity.getSettleList(),"技能"));
		}
		recyclerview.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.skill_fragment_layout;
	}
}
