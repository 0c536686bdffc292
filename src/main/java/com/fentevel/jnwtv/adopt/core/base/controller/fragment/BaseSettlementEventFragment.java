/*
 * Abstract EventFragment subtype whose init does nothing, so subclasses need not implement it.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.fragment;

import android.os.Bundle;
import android.view.View;

public abstract class BaseSettlementEventFragment extends EventFragment {

    @Override
    protected void init(View view, Bundle savedInstanceState) {

    }

}
