/*
 * Binds dialog options as tappable rows with a normal/pressed background built from image URLs,
 * plus an optional effect description. Taps pass the title view and the option to the listener; no
 * selection state is kept here. Rows whose isShow is "HIDE" are set to GONE. setIClickListener and
 * setClickListener assign the same field, so the last call wins.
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
 * 单项选择
 */

public class SingleSelectionAdapter extends XSingleAdapter<DialogEntity.OptionsEntity> {
    private IClickListener mIClickListener;
    private boolean isShowOptionRst;

    public void setShowOptionRst(boolean showOptionRst) {
        isShowOptionRst = showOptionRst;
    }

    public SingleSelectionAdapter() {
        super(R.layout.single_select_item_layout);
    }

    public void setIClickListener(IClickListener IClickListener) {
        mIClickListener = IClickListener;
    }

    public interface IClickListener {
        void onClick(View view, DialogEntity.OptionsEntity optionsEntity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DialogEntity.OptionsEntity item) {
        TextView describe = helper.getView(R.id.describe);
        final TextView title = helper.getView(R.id.title);

        // A new proxy is built per bind; each URL is the domain name joined to the image path from
        // EventLetterManager's data.
        StateDrawableProxy proxy = new StateDrawableProxy(mContext);
        proxy.setNormalDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogNormal());
        proxy.setPressedDrawableUrl(EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnDialogEventClick());
        title.setBackground(proxy.getStateListDrawable());

        title.setText(item.getOptionContent());
        // Description off means GONE, so the row shrinks to the title.
        if (isShowOptionRst) {
            describe.setVisibility(View.VISIBLE);
            describe.setText(Utils.createDesc(item.getOptionEffects()));
        } else {
            describe.setVisibility(View.GONE);
        }

        // The listener field is read at tap time, so one set after binding still receives taps.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIClickListener != null) {
                    mIClickListener.onClick(title, item);
                }
            }
        });

        // Comparing against the literal keeps a null isShow visible; both branches set visibility
        // because recycled rows may carry the other state.
        if("HIDE".equals(item.getIsShow())){
            helper.itemView.setVisibility(View.GONE);
        }else{
            helper.itemView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same effect as setIClickListener.
     */
    public void setClickListener(IClickListener listener){
        this.mIClickListener = listener;
    }
}
