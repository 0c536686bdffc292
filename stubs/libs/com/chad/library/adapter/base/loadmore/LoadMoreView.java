/*
 * Small stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView, written from this app's calls:
 * the footer layout and its three child ids come from the subclass, and convert shows the child
 * that matches the current status. The app never registers a load-more request, so the adapter
 * only moves between the idle status (nothing shown) and the end status.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(View.GONE);
        holder.getView(getLoadEndViewId()).setVisibility(mLoadMoreStatus == STATUS_END ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
