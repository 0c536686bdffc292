/*
 * Shows a list of plain strings, one per row, tinted with an optional color string fixed at
 * construction.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;

/**
 * 玩家经历内容界面
 */
public class MysteryEventContentAdapter extends XSingleAdapter<String> {

    private String contentColor;  //内容信息 字体颜色

    /**
     * The color is parsed by Color.parseColor on every bind, which accepts forms like "#RRGGBB"
     * and throws IllegalArgumentException on text it cannot read. Null or empty keeps the layout's
     * color.
     */
    public MysteryEventContentAdapter(String textColor) {
        super(R.layout.item_mystery_event_content);
        contentColor = textColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Looks the view up on itemView directly; rows whose layout lacks it are left untouched.
        TextView contentTextView = helper.itemView.findViewById(R.id.item_tv_mystery_event_content);

        if (contentTextView != null) {

            contentTextView.setText(item);

            if (!TextUtils.isEmpty(contentColor))
                contentTextView.setTextColor(Color.parseColor(contentColor));

        }
    }
}
