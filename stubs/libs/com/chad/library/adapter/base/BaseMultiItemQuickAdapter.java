/*
 * Small stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter, written from this
 * app's calls, with only the members the app calls: its one subclass (XMultiAdapter, unused) needs
 * only the constructor.
 */
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }
}
