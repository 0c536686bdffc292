/*
 * Row adapter whose items are plain strings, inflating skill_npc_adapter_layout through the
 * XSingleAdapter constructor. For each bound string, convert resolves the backgroundImageView,
 * title and currentPro views from the BaseViewHolder.
 */
package com.fentevel.jnwtv.adopt.controller.npcdetails.adapter.skill;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;

public class SkillNpcAdapter extends XSingleAdapter<String> {

    public SkillNpcAdapter() {
        super(R.layout.skill_npc_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView backgroundImageView = helper.getView(R.id.backgroundImageView);
        TextView title = helper.getView(R.id.title);
        TextView currentPro = helper.getView(R.id.currentPro);


    }
}
