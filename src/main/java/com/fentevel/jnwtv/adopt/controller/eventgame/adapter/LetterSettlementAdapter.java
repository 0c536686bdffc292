/*
 * Lists settlement results as property name and change value, puts the operator text in front of
 * positive values, and applies one optional colour to both columns.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.service.entity.SettleListEntity;

public class LetterSettlementAdapter extends XSingleAdapter<SettleListEntity> {


    public LetterSettlementAdapter() {
        super(R.layout.item_letter_settlement);
    }

    /**
     * Colour string for both columns. When it is null or empty, the layout colours stay.
     */
    private String settlementTextColorStr;

    public void setSettlementTextColorStr(String settlementTextColorStr) {
        this.settlementTextColorStr = settlementTextColorStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, SettleListEntity item) {
        TextView settleText = helper.getView(R.id.letteraside_tv_item_settlement_text);
        TextView settleValue = helper.getView(R.id.letteraside_tv_item_settlement_value);
        if (!TextUtils.isEmpty(settlementTextColorStr)) {
            settleText.setTextColor(Color.parseColor(settlementTextColorStr));
            settleValue.setTextColor(Color.parseColor(settlementTextColorStr));
        }
        String chgVal = item.getChgVal();
        // Only values above zero get the prefix: with opt "+", "5" shows "+5", while "-2" or "0"
        // show as given.
        if (isPositive(item.getChgVal())) {
            chgVal = item.getOpt() + item.getChgVal();
        }
        settleText.setText(item.getPropertyName());
        settleValue.setText(chgVal);
    }

    /**
     * True for values above zero. A non-integer string throws NumberFormatException.
     */
    private boolean isPositive(String value) {
        return !TextUtils.isEmpty(value) && Integer.valueOf(value) > 0;
    }
}
