/*
 * Base multi-item RecyclerView adapter that turns list loads into load-more states. setNewData
 * replaces the data; when the list is null or empty it also shows a no-data layout and ends
 * load-more. addData appends a page, or ends load-more on an empty page. Both constructors turn on
 * load-more with the custom footer view before any data is set.
 */
package com.fentevel.jnwtv.adopt.core.base.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.config.CustomLoadMoreView;

import java.util.Collection;
import java.util.List;

public abstract class XMultiAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public XMultiAdapter(List<T> data) {
        super(data);
        initAdapter();
    }

    public XMultiAdapter() {
        super(null);
        initAdapter();
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        if (data == null || data.size()==0) {
            super.setNewData(data);
            // Inflated from the attached RecyclerView's context, so the adapter must already be
            // bound to a RecyclerView when empty data arrives.
            setEmptyView(LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.adopt_recycler_load_nodata_layout, null));
            loadMoreComplete();
            loadMoreEnd();
        } else {
            super.setNewData(data);
            loadMoreComplete();
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        // An empty page means nothing more will load, so the footer goes to its end state and
        // nothing is appended.
        if (newData == null || newData.size()==0) {
            loadMoreComplete();
            loadMoreEnd();
        } else {
            super.addData(newData);
            loadMoreComplete();
        }

    }

    private void initAdapter() {
        setEnableLoadMore(true);
        setLoadMoreView(new CustomLoadMoreView());
    }
}
