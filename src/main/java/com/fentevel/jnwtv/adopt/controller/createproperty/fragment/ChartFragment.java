/*
 * Fragment driven by CreatePropertyProxy that supplies char_fragment_layout as its layout and,
 * when init receives the inflated root view, looks up the RadarView and keeps it in mRadarView.
 */
package com.fentevel.jnwtv.adopt.controller.createproperty.fragment;

import android.os.Bundle;
import android.view.View;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.createproperty.CreatePropertyProxy;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.BaseFragment;
import com.fentevel.jnwtv.adopt.core.view.radarview.RadarView;

public class ChartFragment extends BaseFragment<CreatePropertyProxy> {

    private RadarView mRadarView;

    @Override protected void init(View rootView, Bundle savedInstanceState) {
        mRadarView = rootView.findViewById(R.id.radarView);
    }

    @Override protected int getLayoutId() {
        return R.layout.char_fragment_layout;
    }
}
