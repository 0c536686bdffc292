/*
 * Load-more footer shared by XSingleAdapter and XMultiAdapter: the adopt_recycler_load_more_layout
 * row with its loading, load-failed and no-more texts.
 */
package com.fentevel.jnwtv.adopt.core.base.adapter.config;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fentevel.jnwtv.adopt.R;

public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.adopt_recycler_load_more_layout;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
