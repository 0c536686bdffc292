/*
 * Binds one property per row, showing its name and value, and fills the row's front strip with a
 * colour chosen by the parent adapter.
 */
package com.fentevel.jnwtv.adopt.controller.userinfo.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

public class UserAbilityNpcItemAdapter extends XSingleAdapter<UserPropertiesEntity> {

    /**
     * Read on every bind; it stays 0, which Android draws as fully transparent, until
     * setBackgroundColor is called.
     */
    int color;
    public UserAbilityNpcItemAdapter() {
        super(R.layout.user_ability_npc_item_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPropertiesEntity item) {
        TextView title = helper.getView(R.id.title);
        title.setText(item.getPropertyName());
        TextView currentPro = helper.getView(R.id.currentPro);
        currentPro.setText(item.getPropertyVal());
        LinearLayout front = helper.getView(R.id.front);
        front.setBackgroundColor(color);
    }

    /**
     * Only rows bound after this call pick up the new colour.
     */
    public void  setBackgroundColor(int color) {
        this.color = color;
    }
}
