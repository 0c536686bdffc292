/*
 * Binds one row for each group of user properties, with the group's tag as the row title and each
 * property of the group listed in a nested list drawn by UserAbilityNpcItemAdapter. The first
 * property's first tag both names the row and picks one of three colour schemes, which is applied
 * to the row background, to the title and, through the nested adapter's setBackgroundColor, to
 * every nested row.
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

public class UserAbilityNpcAdapter extends XSingleAdapter<List<UserPropertiesEntity>> {


    public UserAbilityNpcAdapter() {
        super(R.layout.user_ability_npc_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<UserPropertiesEntity> item) {
        TextView title = helper.getView(R.id.title);
        // The second if is the whole body of this one, so the title is set only when the list is
        // non-empty and its first property has at least one tag; otherwise the title keeps
        // whatever text the view already had.
        if (item.size() > 0)
            if (item.get(0).getTags() != null && item.get(0).getTags().size() >0)
            title.setText(item.get(0).getTags().get(0));
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        // A new nested adapter is made on every bind and given the group list itself, so each
        // property becomes one nested row.
        UserAbilityNpcItemAdapter adapter = new UserAbilityNpcItemAdapter();
        adapter.setNewData(item);
        recyclerView.setAdapter(adapter);
        LinearLayout backage = helper.getView(R.id.backage);
        if (item.size() == 0)return;
        // These guards repeat the title checks because reading the first tag of an empty list
        // would throw.
        if(item.get(0).getTags()== null || item.get(0).getTags().size() == 0)return;
        // Colour scheme depends on the group tag of the first property
        switch (item.get(0).getTags().get(0)){
            // Only these three tags are matched; any other tag leaves all three backgrounds
            // unchanged.
            case "身体":
                backage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.property_body_background));
                adapter.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_frontbg));
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_frontbg));
                break;
            case "头脑":
                backage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.property_head_bg));
                adapter.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_frontbg));
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_frontbg));
                break;
            case "形象":
                backage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.property_figure_bg));
                adapter.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_frontbg));
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_frontbg));
                break;
        }

    }


}
