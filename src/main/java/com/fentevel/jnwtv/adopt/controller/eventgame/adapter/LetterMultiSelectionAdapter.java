/*
 * Lists letter dialog options that the player toggles on and off, up to maxSelect at once, and
 * holds the picks in ids. Each bind draws the option text and, if enabled, the effect description.
 * It also sets a selected or normal background image from EventLetterManager, depending on whether
 * ids contains the item. A tap on the title flips that state and reports the item plus the whole
 * list to the listener. Colours and the description flag are read at bind time, so they must be
 * set before rows are bound or refreshed.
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
import com.fentevel.jnwtv.adopt.service.entity.DialogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描        述: 多选信件适配器
 */

public class LetterMultiSelectionAdapter extends XSingleAdapter<DialogEntity.OptionsEntity> {
    /**
     * Defaults to 0, which blocks every new pick until setMaxSelect is called.
     */
    private int maxSelect = 0;
    /**
     * Membership uses contains and remove, so it depends on OptionsEntity's equals.
     */
    private List<DialogEntity.OptionsEntity> ids = new ArrayList<>();
    private LetterMultiSelectionClickListener clickListener;
    private boolean isShowOptionRst;
    private String descibeColor;
    private String titleColor;

    public void setShowOptionRst(boolean showOptionRst) {
        this.isShowOptionRst = showOptionRst;
    }

    public void setDescibeColor(String descibeColor) {
        this.descibeColor = descibeColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public LetterMultiSelectionAdapter() {
        super(R.layout.letter_multi_select_item_layout);

    }

    public List<DialogEntity.OptionsEntity> getSelectedIds() {
        return ids;
    }

    /**
     * The adapter keeps this list object and adds to and removes from it directly. Rows only
     * redraw their backgrounds on the next bind.
     */
    public void setSelectedIds(List<DialogEntity.OptionsEntity> ids) {
        this.ids = ids;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setClickListener(LetterMultiSelectionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DialogEntity.OptionsEntity item) {
        final TextView describe = helper.getView(R.id.describe);
        final TextView title = helper.getView(R.id.title);

        title.setText(item.getOptionContent());
        if (!TextUtils.isEmpty(titleColor)) {
            // Throws IllegalArgumentException for a colour string parseColor cannot read.
            title.setTextColor(Color.parseColor(titleColor));
        }
        if (!TextUtils.isEmpty(descibeColor)) {
            describe.setTextColor(Color.parseColor(descibeColor));
        }
        if (isShowOptionRst) {
            describe.setVisibility(View.VISIBLE);
            // The description text is built by Utils.createDesc from the option's effects.
            describe.setText(Utils.createDesc(item.getOptionEffects()));
        } else {
            describe.setVisibility(View.GONE);
        }

        //设置普通或选中背景
        Utils.setBgDrawable(mContext, title, EventLetterManager.getDomainName() + (ids.contains(item) ? EventLetterManager.getData().getBtnDialogEventSelected() : EventLetterManager.getData().getBtnDialogNormal()));

        // A tap toggles the pick. Removal always succeeds and notifies the listener. Adding
        // happens only while ids.size() < maxSelect: with maxSelect 2 and two picks, a third tap
        // does nothing and the listener is not called.
        title.setOnClickListener(v -> {
            if (ids.contains(item)) {
                ids.remove(item);
                //设置普通背景
                Utils.setBgDrawable(mContext, title, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogNormal());
                if (clickListener != null) {
                    clickListener.onClick(item, ids);
                }
            } else {
                //判断大于最大选中就不让点击
                if (ids.size() < maxSelect) {
                    ids.add(item);
                    //设置选中背景
                    Utils.setBgDrawable(mContext, title, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogEventSelected());
                    if (clickListener != null) {
                        clickListener.onClick(item, ids);
                    }
                }
            }
        });
    }

    /**
     * Receives the tapped item and the pick list after it changed.
     */
    public interface LetterMultiSelectionClickListener {
        void onClick(DialogEntity.OptionsEntity item, List<DialogEntity.OptionsEntity> ids);
    }
}
