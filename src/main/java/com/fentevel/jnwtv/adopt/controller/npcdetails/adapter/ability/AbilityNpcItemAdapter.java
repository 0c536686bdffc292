/*
 * Binds one UserPropertiesEntity per row using ability_npc_item_adapter_layout, which the
 * constructor hands to the XSingleAdapter base. convert resolves the title and currentPro text
 * views from the holder.
 */
package com.fentevel.jnwtv.adopt.controller.npcdetails.adapter.ability;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

public class AbilityNpcItemAdapter extends XSingleAdapter<UserPropertiesEntity> {

    public AbilityNpcItemAdapter() {
        super(R.layout.ability_npc_item_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPropertiesEntity item) {
        TextView title = helper.getView(R.id.title);
        TextView currentPro = helper.getView(R.id.currentPro);


    }
}
