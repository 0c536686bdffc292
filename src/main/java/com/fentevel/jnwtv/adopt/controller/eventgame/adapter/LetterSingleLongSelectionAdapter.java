/*
 * Shows single-choice letter options as long buttons whose pressed and normal images come from
 * EventLetterManager. Each bind sets the text at 14sp and, once the row is laid out, drops it to
 * 12sp if it wraps. It also fills the optional effect description and applies optional colours. A
 * tap is passed to the listener with the title view and the item, and rows flagged "HIDE" are
 * hidden. No selection state is kept here.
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

public class LetterSingleLongSelectionAdapter extends XSingleAdapter<DialogEntity.OptionsEntity> {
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

    public LetterSingleLongSelectionAdapter() {
        super(R.layout.letter_single_select_long_item_layout);
    }

    public void setSingleClickListener(ISingleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DialogEntity.OptionsEntity item) {
        final TextView describe = helper.getView(R.id.describe);
        final TextView title = helper.getView(R.id.title);


        // A new proxy on each bind builds this row's own state-list drawable from the long-button
        // images.
        StateDrawableProxy proxy = new StateDrawableProxy(mContext);
        proxy.setNormalDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnEventLongNormal());
        proxy.setPressedDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnEventLongClick());
        title.setBackground(proxy.getStateListDrawable());

        // Reset on every bind because a recycled view may still be at 12sp from an earlier option
        // that wrapped.
        title.setTextSize(14);
        title.setText(item.getOptionContent());
        // The line count is read once the row is laid out with this text at the layout's 14sp.
        title.post(() -> {
            // A title that wraps onto two lines is shrunk to 12sp. A one-line title keeps 14sp.
            if (title.getLineCount() > 1) {
                title.setTextSize(12);
            }
        });

        if (!TextUtils.isEmpty(titleColor)) {
            title.setTextColor(Color.parseColor(titleColor));
        }
        if (!TextUtils.isEmpty(describeColor)) {
            describe.setTextColor(Color.parseColor(describeColor));
        }
        // The flag is read at bind time, so it must be set before rows are bound or refreshed.
        if (isShowOptionRst) {
            describe.setVisibility(View.VISIBLE);
            describe.setText(Utils.createDesc(item.getOptionEffects()));
        } else {
            describe.setVisibility(View.GONE);
        }
        // The title view is passed along with the item. With no listener set, taps do nothing.
        title.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.singleClickListener(title, item);
            }
        });


        // 根据显示和隐藏标记决定该选项是否显示
        if ("HIDE".equals(item.getIsShow())) {
            // The item stays in the data set and keeps its position. Only its view is hidden, and
            // the else branch makes recycled views visible again.
            helper.itemView.setVisibility(View.GONE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }
    }

    public interface ISingleClickListener {
        void singleClickListener(View view, DialogEntity.OptionsEntity item);
    }
}
