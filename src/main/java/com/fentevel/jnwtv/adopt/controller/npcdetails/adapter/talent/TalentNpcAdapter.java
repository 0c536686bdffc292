/*
 * Shows groups of UserPropertiesEntity in talent_npc_layout, binding each group as
 * AbilityNpcAdapter does. The heading comes from the first entity's first tag, the members fill a
 * two-column nested grid, and that tag chooses the color set. Only the first entity is inspected,
 * so its tag decides the title and colors for the whole group.
 */
package com.fentevel.jnwtv.adopt.controller.npcdetails.adapter.talent;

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

public class TalentNpcAdapter extends XSingleAdapter<List<UserPropertiesEntity>> {

    public TalentNpcAdapter() {
        super(R.layout.talent_npc_layout);
    }

    /**
     * Each bind replaces the nested RecyclerView's layout manager and adapter with fresh ones, so
     * a recycled row never shows members from its previous group.
     */
    @Override
    protected void convert(BaseViewHolder helper, List<UserPropertiesEntity> item) {
        TextView title = helper.getView(R.id.title);

        // get(0) runs only after the size check, and the tag list is checked for null and
        // emptiness before its own get(0). If any check fails, the title text is not set here.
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

        // The same guards return here as early exits. The nested grid is already bound, so an
        // empty or tagless group still shows its list but gets no coloring.
        if (item.size() == 0) {
            return;
        }
        if (item.get(0).getTags() == null) {
            return;
        }
        if (item.get(0).getTags().size() == 0) {

            return;
        }
        // Example: first tags ["身体"] give property_body_bg to the row and grid, and
        // property_body_frontbg to the title. A tag outside the three cases falls through and
        // leaves the existing colors in place.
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
