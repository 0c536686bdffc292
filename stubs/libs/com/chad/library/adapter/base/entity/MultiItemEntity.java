/*
 * Small stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity, written from this app's calls:
 * an item that tells a multi-item adapter which row type it is.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
