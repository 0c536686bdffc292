/*
 * Immutable event carrying a single loading flag that is fixed at construction.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 切换当前事件碎片加载状态的事件
 */
public class LoadingStateEntity {

    private boolean isLoading;

    public LoadingStateEntity(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isLoading() {
        return isLoading;
    }
}
