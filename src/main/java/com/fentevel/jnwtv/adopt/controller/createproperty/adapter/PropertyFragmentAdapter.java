/*
 * Declares a list adapter for String items, each inflated from
 * property_fragment_adapter_item_layout and bound through XSingleAdapter.
 */
package com.fentevel.jnwtv.adopt.controller.createproperty.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;

public class PropertyFragmentAdapter extends XSingleAdapter<String> {

    public PropertyFragmentAdapter() {
        super(R.layout.property_fragment_adapter_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
