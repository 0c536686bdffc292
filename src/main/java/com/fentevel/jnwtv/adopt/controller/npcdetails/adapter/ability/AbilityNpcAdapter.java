/*
 * Renders each item as a titled group of UserPropertiesEntity values. The first entity's first tag
 * becomes the heading and also picks one of three color sets for the row, while the whole list
 * fills a nested two-column grid through PropertyItemAdapter. All work happens in convert, which
 * reads only item.get(0), so a group's tag comes from its first member.
 */
package com.fentevel.jnwtv.adopt.controller.npcdetails.adapter.ability;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.createproperty.adapter.PropertyItemAdapter;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.util.List;

public class AbilityNpcAdapter extends XSingleAdapter<List<UserPropertiesEntity>> {

    public AbilityNpcAdapter() {
        super(R.layout.ability_npc_item_layout);
    }

    /**
     * A new GridLayoutManager and PropertyItemAdapter are built on every bind, so the nested grid
     * shows this item's entities rather than those of the group the recycled row held before.
     */
    @Override
    protected void convert(BaseViewHolder helper, List<UserPropertiesEntity> item) {
        TextView title = helper.getView(R.id.title);
        // Both checks are needed because get(0) on an empty list throws and getTags() may be null.
        // When either check fails, the title text is left untouched.
        if (item.size() > 0) {
            if (item.get(0).getTags() != null && item.get(0).getTags().size() > 0){
                title.setText(item.get(0).getTags().get(0));
            }
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);

        recyclerView.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 2));
        PropertyItemAdapter adapter = new PropertyItemAdapter();
        adapter.setNewData(item);
        recyclerView.setAdapter(adapter);

        LinearLayout backage = helper.getView(R.id.backage);

        // These early returns skip coloring but come after the grid is bound. An empty group or a
        // first entity without tags keeps whatever backgrounds the view already had.
        if (item.size() == 0) {
            return;
        }
        if (item.get(0).getTags() == null) {
            return;
        }
        if (item.get(0).getTags().size() == 0) {

            return;
        }
        // Example: a group whose first entity has tags ["头脑", ...] gets property_head_bg for the
        // row and grid, and property_head_frontbg for the title. A tag matching none of the three
        // cases changes no color.
        switch (item.get(0).getTags().get(0)) {
            case "身体":
                backage.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_bg));
                recyclerView.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_bg));
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_frontbg));
                break;
            case "头脑":
                backage.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_bg));
                recyclerView.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_bg));
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_frontbg));
                break;

            case "形象":
                backage.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_bg));
                recyclerView.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_bg));
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_frontbg));
                break;
        }


    }
}
