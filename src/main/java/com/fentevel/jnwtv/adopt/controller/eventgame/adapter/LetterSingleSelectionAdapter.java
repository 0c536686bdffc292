/*
 * Shows single-choice letter options in the multi-select row layout, with pressed and normal
 * dialog-button images from EventLetterManager. Each bind sets the option text, the optional
 * effect description and optional colours. A tap on the title is reported to the listener with the
 * view and the item. Rows flagged "HIDE" are hidden. No selection state is kept here.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.view.drawable.StateDrawableProxy;
import com.fentevel.jnwtv.adopt.service.entity.DialogEntity;

/**
 * 描        述: 单排按钮信件适配器
 */

public class LetterSingleSelectionAdapter extends XSingleAdapter<DialogEntity.OptionsEntity> {
    private ISingleClickListener clickListener;
    /**
     * When true, each row shows the effects description under the title.
     */
    private boolean isShowOptionRst;
    private String describeColor;
    private String titleColor;

    public void setShowOptionRst(boolean showOptionRst) {
        isShowOptionRst = showOptionRst;
    }

    public void setDescribeColor(String describeColor) {
        this.describeColor = describeColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public LetterSingleSelectionAdapter() {
        // Uses the multi-select row layout and its title and describe views.
        super(R.layout.letter_multi_select_item_layout);
    }

    public void setSingleClickListener(ISingleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DialogEntity.OptionsEntity item) {
        final TextView describe = helper.getView(R.id.describe);
        final TextView title = helper.getView(R.id.title);


        // A new proxy on each bind builds this row's own state-list drawable from the normal and
        // pressed dialog images.
        StateDrawableProxy proxy = new StateDrawableProxy(mContext);
        proxy.setNormalDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogNormal());
        proxy.setPressedDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogEventClick());
        title.setBackground(proxy.getStateListDrawable());

        title.setText(item.getOptionContent());
        if (!TextUtils.isEmpty(titleColor)) {
            // parseColor throws for a malformed colour string, which aborts the rest of this bind.
            title.setTextColor(Color.parseColor(titleColor));
        }
        if (!TextUtils.isEmpty(describeColor)) {
            describe.setTextColor(Color.parseColor(describeColor));
        }
        if (isShowOptionRst) {
            describe.setVisibility(View.VISIBLE);
            // The description text is built by Utils.createDesc from the option's effects.
            describe.setText(Utils.createDesc(item.getOptionEffects()));
        } else {
            describe.setVisibility(View.GONE);
        }
        // With no listener set, taps do nothing. The listener gets the title view as well as the
        // item.
        title.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.singleClickListener(title, item);
            }
        });


        // 根据显示和隐藏标记决定该选项是否显示
        if ("HIDE".equals(item.getIsShow())) {
            helper.itemView.setVisibility(View.GONE);
        } else {
            // Set explicitly so that a recycled row hidden for an earlier "HIDE" item shows again.
            helper.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for the tapped option and its title view.
     */
    public interface ISingleClickListener {
        void singleClickListener(View view, DialogEntity.OptionsEntity item);
    }
}
