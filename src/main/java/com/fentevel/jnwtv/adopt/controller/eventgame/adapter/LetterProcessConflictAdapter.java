/*
 * Renders the buttons of a letter-event conflict screen in the multi-select row layout. Each row
 * gets a pressed and normal background built from EventLetterManager image URLs, the button text,
 * and optional colours. A tap forwards the ButtonsEntity to the registered listener. Nothing is
 * selected or stored here, and the describe view is only recoloured, never given text.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.view.drawable.StateDrawableProxy;
import com.fentevel.jnwtv.adopt.service.entity.ButtonsEntity;

/**
 * 描        述: 信件事件冲突界面适配器
 */

public class LetterProcessConflictAdapter extends XSingleAdapter<ButtonsEntity> {
    /**
     * May be null, in which case taps are ignored.
     */
    private IConflictSelectClickListener clickListener;

    public void setConflictSelectClickListener(IConflictSelectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private String describeColor;
    private String titleColor;

    public LetterProcessConflictAdapter() {
        super(R.layout.letter_multi_select_item_layout);
    }

    public void setDescribeColor(String describeColor) {
        this.describeColor = describeColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ButtonsEntity item) {
        final TextView describe = helper.getView(R.id.describe);
        final TextView title = helper.getView(R.id.title);


        // A new proxy on each bind gives the row its own state-list drawable, with the normal
        // image and the pressed image.
        StateDrawableProxy proxy = new StateDrawableProxy(mContext);
        proxy.setNormalDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogNormal());
        proxy.setPressedDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogEventClick());
        title.setBackground(proxy.getStateListDrawable());

        title.setText(item.getBtnContent());

        if (!TextUtils.isEmpty(titleColor)) {
            // parseColor throws for a malformed colour string.
            title.setTextColor(Color.parseColor(titleColor));
        }
        if (!TextUtils.isEmpty(describeColor)) {
            describe.setTextColor(Color.parseColor(describeColor));
        }

        title.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.singleClickListener(item);
            }
        });
    }

    /**
     * Single-choice callback for the tapped button.
     */
    public interface IConflictSelectClickListener {
        void singleClickListener(ButtonsEntity item);
    }
}
