/*
 * Same option row as the single-selection adapter but with the long button images and its own long
 * layout. It reuses SingleSelectionAdapter.IClickListener, so one listener can serve both
 * adapters. Taps pass the title view and the option; "HIDE" rows are set to GONE, and no selection
 * is tracked.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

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
 * 单项选择长形
 */

public class SingleSelectionLongAdapter extends XSingleAdapter<DialogEntity.OptionsEntity> {
    /**
     * Shared listener type; receives the title view and the tapped option.
     */
    private SingleSelectionAdapter.IClickListener mIClickListener;
    private boolean isShowOptionRst;

    public void setShowOptionRst(boolean showOptionRst) {
        isShowOptionRst = showOptionRst;
    }

    public SingleSelectionLongAdapter() {
        super(R.layout.single_select_long_item_layout);
    }

    public void setIClickListener(SingleSelectionAdapter.IClickListener IClickListener) {
        mIClickListener = IClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DialogEntity.OptionsEntity item) {
        TextView describe = helper.getView(R.id.describe);
        final TextView title = helper.getView(R.id.title);

        // Normal and pressed images come from the long-button paths, each joined to the domain
        // name.
        StateDrawableProxy proxy = new StateDrawableProxy(mContext);
        proxy.setNormalDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogLongNormal());
        proxy.setPressedDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogLongClick());
        title.setBackground(proxy.getStateListDrawable());

        title.setText(item.getOptionContent());
        // When false, describe is GONE so only the title remains.
        if (isShowOptionRst) {
            describe.setVisibility(View.VISIBLE);
            describe.setText(Utils.createDesc(item.getOptionEffects()));
        } else {
            describe.setVisibility(View.GONE);
        }

        // The field is read when tapped, so a listener set later still applies.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIClickListener != null) {
                    mIClickListener.onClick(title, item);
                }
            }
        });

        // A null isShow stays visible; visibility is set both ways because rows are recycled.
        if("HIDE".equals(item.getIsShow())){
            helper.itemView.setVisibility(View.GONE);
        }else{
            helper.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assigns the same field as setIClickListener.
     */
    public void setClickListener(SingleSelectionAdapter.IClickListener listener){
        this.mIClickListener = listener;
    }
}
