/*
 * Binds one property to a grid cell: its name, a progress bar filled from its value and maximum,
 * and the raw value as text. The bar's drawable depends on the prominent flag. When the first tag
 * matches one of three values, the body, figure or head colours are applied to the cell's front
 * and background.
 */
package com.fentevel.jnwtv.adopt.controller.createproperty.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.util.List;

public class PropertyItemAdapter extends XSingleAdapter<UserPropertiesEntity> {

    public PropertyItemAdapter() {
        super(R.layout.property_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPropertiesEntity entity) {
        TextView title = helper.getView(R.id.title);
        title.setText(entity.getPropertyName());

        ProgressBar progress = helper.getView(R.id.progress);
        // If either value fails to parse, the bar is emptied, so a recycled view shows none of the
        // previous item's progress.
        try {
            // Max is set before progress because ProgressBar clamps progress to the current max;
            // for example, max "100" and value "40" fill the bar 40 percent, and a value above the
            // max shows a full bar.
            int allPro = Integer.parseInt(entity.getPropertyMaxVal());
            int currentPro = Integer.parseInt(entity.getPropertyVal());
            progress.setMax(allPro);
            progress.setProgress(currentPro);
        } catch (Exception e) {
            e.printStackTrace();
            progress.setProgress(0);
        }
        // Prominent entries get the alternate progress drawable; one of the two drawables is set
        // on every bind, so a recycled cell never keeps the other item's drawable.
        if (entity.isProminent()) {
            progress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_bar_bg2));
        } else {
            progress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_bar_bg));

        }
        TextView currentPro = helper.getView(R.id.currentPro);
        // The raw string is shown even when parsing failed above.
        currentPro.setText(entity.getPropertyVal());

        final LinearLayout front = helper.getView(R.id.front);
        final LinearLayout background = helper.getView(R.id.background);

        // Without a usable first tag the colours are left as they are and binding ends here.
        if(entity.getTags()==null  ||entity.getTags().size()==0){
            return;
        }
        List<String> tags = entity.getTags();
        String firstTag = tags.get(0);
        if(TextUtils.isEmpty(firstTag)){
            return;
        }

        String property = entity.getTags().get(0);

        // Same three tag values as in CreatePropertyAdapter; any other tag sets no colour.
        switch (property) {
            case "身体":
                //背景颜色
                background.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_bg));
                //前景颜色
                front.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_body_frontbg));

                break;
            case "形象":
                //背景颜色
                background.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_bg));
                //前景颜色
                front.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_figure_frontbg));
                break;
            case "头脑":
                //背景颜色
                background.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_bg));
                //前景颜色
                front.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.property_head_frontbg));
                break;
            default:
                break;
        }
    }
}
