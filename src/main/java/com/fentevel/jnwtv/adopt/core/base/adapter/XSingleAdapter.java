/*
 * Base single-layout adapter with the same load-more handling as the multi-item one. setNewData
 * replaces the data; when the list is null or empty it shows a no-data layout and ends load-more.
 * addData appends a page, or ends load-more on an empty one. Every constructor turns on load-more
 * with the custom footer view.
 */
package com.fentevel.jnwtv.adopt.core.base.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.config.CustomLoadMoreView;
import com.fentevel.jnwtv.adopt.core.config.manager.ActivityManager;

import java.util.Collection;
import java.util.List;

public abstract class XSingleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    public XSingleAdapter(@Nullable List<T> data) {
        super(data);
        initAdapter();
    }

    public XSingleAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        initAdapter();
    }

    public XSingleAdapter(int layoutResId) {
        super(layoutResId);
        initAdapter();
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        if (data == null || data.size()==0) {
            super.setNewData(data);
            // The empty view is inflated from the activity that ActivityManager reports as
            // current. When there is none, the empty view is skipped but load-more still ends.
            if(ActivityManager.getInstance().currentActivity()!=null)
                setEmptyView(LayoutInflater.from(ActivityManager.getInstance().currentActivity()).inflate(R.layout.adopt_recycler_load_nodata_layout, null));
            loadMoreComplete();
            loadMoreEnd();
        } else {
            super.setNewData(data);
            loadMoreComplete();
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        if (newData == null || newData.size()==0) {
            loadMoreComplete();
            loadMoreEnd();
        } else {
            // After appending, loadMoreComplete puts the footer back in its idle state so the next
            // page can be requested.
            super.addData(newData);
            loadMoreComplete();
        }
    }

    private void initAdapter() {
        setEnableLoadMore(true);
        setLoadMoreView(new CustomLoadMoreView());
    }
}
