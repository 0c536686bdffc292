/*
 * Shows a two-column grid of settlement entries through GoodFeelingFragmentAdapter, using the
 * entries Utils returns for the type string passed in init.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.module;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.adapter.GoodFeelingFragmentAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.BaseFragment;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;

/**
 * 新增好感
 */

public class GoodFeelingFragment extends BaseFragment {

	private RecyclerView recyclerview;

	/**
	 * Must be set through setSettleEntity before init runs; later calls only replace the field and
	 * do not refresh the grid.
	 */
	private SeasonSettleEntity mSettleEntity;

	/**
	 * Returns this for chaining after construction.
	 */
	public GoodFeelingFragment setSettleEntity(SeasonSettleEntity mSettleEntity) {
		this.mSettleEntity = mSettleEntity;
		return this;
	}

	@Override
	protected void init(View view, Bundle savedInstanceState) {
		recyclerview = view.findViewById(R.id.recyclerview);
		recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
		GoodFeelingFragmentAdapter adapter = new GoodFeelingFragmentAdapter();

		// Only a non-null entity with a non-empty list is handed to Utils; otherwise the adapter
		// is attached with no data set.
		if(mSettleEntity!=null && mSettleEntity.getSettleList() !=null && !mSettleEntity.getSettleList().isEmpty()){
			adapter.setNewData(Utils.getSettleListEntityForType(mSettleEntity.getSettleList(),"能力"));
		}

		recyclerview.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.good_feeling_fragment_layout;
	}
}
