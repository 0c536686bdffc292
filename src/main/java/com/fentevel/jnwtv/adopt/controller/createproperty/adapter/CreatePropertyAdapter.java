/*
 * Renders each group of properties as one card. The first entity's first tag becomes the card's
 * title. A nested two-column grid lists the group's entities through PropertyItemAdapter. When
 * that tag matches one of three values, it picks the colour resources named for body, figure or
 * head for the card, the grid and the title.
 */
package com.fentevel.jnwtv.adopt.controller.createproperty.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.util.List;

public class CreatePropertyAdapter extends XSingleAdapter<List<UserPropertiesEntity>> {


    public CreatePropertyAdapter() {
        super(R.layout.create_property_adapter_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<UserPropertiesEntity> item) {
        TextView title = helper.getView(R.id.title);
        // The title is set only when the group is non-empty and its first entity has at least one
        // tag.
        if (item.size() > 0 && item.get(0).getTags() != null && item.get(0).getTags().size() > 0) {
            title.setText(item.get(0).getTags().get(0));
        }
        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        // A new layout manager and inner adapter are made on every bind, so a recycled card holds
        // no rows from an earlier group.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(helper.itemView.getContext(), 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        //设置adapter
        PropertyItemAdapter propertyItemAdapter = new PropertyItemAdapter();
        propertyItemAdapter.setNewData(item);
        recyclerview.setAdapter(propertyItemAdapter);
        final LinearLayout backage = helper.getView(R.id.backage);
        // These returns come after the grid is filled, so a group without a tag still lists its
        // properties and only the colouring is skipped.
        if(item.size()==0){
            return;
        }
        if(item.get(0).getTags()==null  ||item.get(0).getTags().size()==0){
            return;
        }
        String property = item.get(0).getTags().get(0);

        // A tag outside the three cases sets no colours.
        switch (property) {
            case "身体":
                //背景颜色
                backage.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_bg));
                recyclerview.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_bg));
                //前景颜色
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_frontbg));

                break;
            case "形象":
                //背景颜色
                backage.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_bg));
                recyclerview.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_bg));
                //前景颜色
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_frontbg));
                break;
            case "头脑":
                //背景颜色
                backage.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_bg));
                recyclerview.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_bg));
                //前景颜色
                title.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_frontbg));
                break;
            default:
                break;
        }

    }


}
