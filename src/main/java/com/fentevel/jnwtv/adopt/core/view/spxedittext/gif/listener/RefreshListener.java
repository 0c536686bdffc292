/*
 * Callback telling a host view that a drawable needs redrawing.
 */
package com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.listener;

/**
 * drawable需要重绘时回调
 */
public interface RefreshListener {
    void onRefresh();
}
