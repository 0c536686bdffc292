/*
 * Binds dialog options into rows whose title toggles the option in one shared selection list,
 * capped at maxSelect entries. Each bind sets the title text and, if enabled, an effect
 * description from Utils.createDesc. The background comes from whether ids already holds the
 * option. The click handler adds or removes the option, swaps the background, and passes the
 * option and the live list to the listener. maxSelect starts at 0, so nothing can be selected
 * until setMaxSelect gives a positive cap; deselecting is never blocked.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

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
 * 多选
 */

public class MultiSelectionAdapter extends XSingleAdapter<DialogEntity.OptionsEntity> {
    /**
     * Called after every accepted toggle; when null, taps still change ids and the background.
     */
    private IClickListener mIClickListener;
    /**
     * When true, each row shows the describe line; otherwise that line is GONE and takes no space.
     */
    private boolean isShowOptionRst;
    /**
     * Upper bound on ids.size(). With maxSelect 2 and two options chosen, tapping a third does
     * nothing: no background change and no callback.
     */
    private int maxSelect = 0;
    /**
     * Selected options in tap order; contains and remove rely on OptionsEntity equality. Being
     * held by the adapter rather than the view, it survives row recycling.
     */
    private List<DialogEntity.OptionsEntity> ids = new ArrayList<>();

    public void setShowOptionRst(boolean showOptionRst) {
        isShowOptionRst = showOptionRst;
    }

    public void setIClickListener(IClickListener IClickListener) {
        mIClickListener = IClickListener;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public MultiSelectionAdapter() {
        super(R.layout.multi_select_item_layout);
    }

    public interface IClickListener {
        void onClick(DialogEntity.OptionsEntity options, List<DialogEntity.OptionsEntity> ids);
    }

    /**
     * Returns the adapter's own list, the same instance the listener receives, so edits by a
     * caller show on the next bind.
     */
    public List<DialogEntity.OptionsEntity> getIds(){
        return ids;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogEntity.OptionsEntity item) {
        TextView describe = helper.getView(R.id.describe);
        final TextView title = helper.getView(R.id.title);
        title.setText(item.getOptionContent());
        if (isShowOptionRst) {
            describe.setVisibility(View.VISIBLE);
            describe.setText(Utils.createDesc(item.getOptionEffects()));
        } else {
            describe.setVisibility(View.GONE);
        }

        // Options already in ids keep the selected background when their row is rebound.
        Utils.setBgDrawable(mContext,title, EventLetterManager.getDomainName() + (ids.contains(item) ? EventLetterManager.getData().getBtnDialogEventSelected() : EventLetterManager.getData().getBtnDialogNormal()));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a selected option always deselects it, even when the cap is reached.
                if (ids.contains(item)) {
                    ids.remove(item);
                    Utils.setBgDrawable(mContext,title, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogNormal());
                    if (mIClickListener != null) {
                        mIClickListener.onClick(item,ids);
                    }
                } else {
                    // Cap check; when full, the tap is ignored silently.
                    if (ids.size() < maxSelect) {
                        ids.add(item);
                        Utils.setBgDrawable(mContext,title, EventLetterManager.getDomainName()
                                + EventLetterManager.getData().getBtnDialogEventSelected());
                        if (mIClickListener != null) {
                            mIClickListener.onClick(item,ids);
                        }
                    }
                }
            }
        });
    }
}
