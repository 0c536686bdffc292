/*
 * Binds one row for each group of user properties, with the group's tag as the title and every
 * property of the group listed in a nested list. The nested rows reuse UserAbilityNpcItemAdapter,
 * while the row itself has its own layout. The first property's first tag picks one of three
 * colour schemes for the row background, the title and the nested rows.
 */
package com.fentevel.jnwtv.adopt.controller.userinfo.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.util.List;

public class UserTalentNpcAdapter extends XSingleAdapter<List<UserPropertiesEntity>> {


    public UserTalentNpcAdapter() {
        super(R.layout.talent_npc_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<UserPropertiesEntity> item) {
        TextView title = helper.getView(R.id.title);
        // The second if is the whole body of this one, so the title is set only when the list is
        // non-empty and its first property has at least one tag; otherwise the view keeps its
        // earlier text.
        if (item.size() > 0)
            if(item.get(0).getTags() != null && item.get(0).getTags().size() >0)
            title.setText(item.get(0).getTags().get(0));
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        // A new nested adapter gets the group list on every bind, one nested row per property; its
        // colour is set further down and is read as its rows bind.
        UserAbilityNpcItemAdapter adapter = new UserAbilityNpcItemAdapter();
        adapter.setNewData(item);
        recyclerView.setAdapter(adapter);
        LinearLayout backage = helper.getView(R.id.backage);
        if (item.size() == 0)return;
        // An empty list or a first property without tags ends the bind here, before the first tag
        // is read, so no colour is applied.
        if(item.get(0).getTags()== null || item.get(0).getTags().size() == 0)return;
        // Colour scheme depends on the group tag of the first property
        switch (item.get(0).getTags().get(0)){
            // Any tag other than these three leaves the backgrounds unchanged.
            case "身体":
                backage.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_bg));
                adapter.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_frontbg));
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_frontbg));
                break;
            case "头脑":
                backage.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_bg));
                adapter.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_frontbg));
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_frontbg));
                break;
            case "形象":
                backage.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_bg));
                adapter.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_frontbg));
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_frontbg));
                break;
        }

    }


}
