/*
 * Settlement page that types out the settlement text and then lays up to 18 result rows across
 * three vertical lists of six. Rows arrive through setSettleList and are only split into the
 * columns when setPrintFinished runs. That happens either from the print callback or from a first
 * tap on the root that skips the print. A tap after the print has finished moves to the next event
 * fragment.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.LetterSettlementAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.LetterEventFragment;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;
import com.fentevel.jnwtv.adopt.service.entity.SettleListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 结算页
 */
public class LetterAsideSettlementFragment extends LetterEventFragment
{

    private boolean isPrintFinished;
    private PrintTextView tvAside;
    private RecyclerView rvSettlementViewLeft,rvSettlementViewCenter,rvSettlementViewRight;
    private LetterSettlementAdapter settlementAdapterLeft,settlementAdapterCenter,settlementAdapterRight;
    private List<SettleListEntity> settleList;
    /**
     * Each pair is a half-open range of list indexes: left takes 0 to 5, center 6 to 11, right 12
     * to 17.
     */
    private final int leftMin = 0, leftMax = 6;
    private final int centerMin = 6, centerMax = 12;
    private final int rightMin = 12, rightMax = 18;

    /**
     * setPrintFinished reads this list whenever settlement text exists, so it has to be set before
     * the print finishes.
     */
    public void setSettleList(List<SettleListEntity> settleList) {
        this.settleList = settleList;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        if(view != null)
        {
            tvAside = view.findViewById(R.id.letteraside_tv_dialogue_settlement);
            rvSettlementViewLeft = view.findViewById(R.id.letteraside_rv_settlement_left);
            rvSettlementViewCenter = view.findViewById(R.id.letteraside_rv_settlement_center);
            rvSettlementViewRight = view.findViewById(R.id.letteraside_rv_settlement_right);
            // Printing starts before the adapters exist; the columns are only filled later from
            // setPrintFinished.
            initContentView(view);
            initSettlementView();
        }
    }

    private void initSettlementView() {
        // Each column gets its own adapter with the same text colour; a missing view leaves its
        // adapter null, and setNewData then skips it.
        if(rvSettlementViewLeft != null)
        {
            settlementAdapterLeft = new LetterSettlementAdapter();
            settlementAdapterLeft.setSettlementTextColorStr(EventLetterManager.getData().getAssTextColor());
            rvSettlementViewLeft.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            rvSettlementViewLeft.setAdapter(settlementAdapterLeft);
        }

        if(rvSettlementViewCenter != null)
        {
            settlementAdapterCenter = new LetterSettlementAdapter();
            settlementAdapterCenter.setSettlementTextColorStr(EventLetterManager.getData().getAssTextColor());
            rvSettlementViewCenter.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            rvSettlementViewCenter.setAdapter(settlementAdapterCenter);
        }

        if(rvSettlementViewRight != null)
        {
            settlementAdapterRight = new LetterSettlementAdapter();
            settlementAdapterRight.setSettlementTextColorStr(EventLetterManager.getData().getAssTextColor());
            rvSettlementViewRight.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            rvSettlementViewRight.setAdapter(settlementAdapterRight);
        }
    }

    private void setSettlementData(List<SettleListEntity> list) {
        if(list.isEmpty())
            return;

        int listSize = list.size();

        // Each column that the list reaches gets its own part; 8 entries fill left with indexes 0
        // to 5 and center with 6 and 7. Entries past index 17 are not shown.
        if(leftMin < listSize)
            setNewData(leftMin,Math.min(listSize,leftMax),settlementAdapterLeft,list);

        if(centerMin < listSize)
            setNewData(centerMin,Math.min(listSize,centerMax),settlementAdapterCenter,list);

        if(rightMin < listSize)
            setNewData(rightMin,Math.min(listSize,rightMax),settlementAdapterRight,list);
    }

    /**
     * Copies indexes min up to max minus one into a new list; callers clamp max to the list size
     * so get stays in range, for example min 6 and max 8 copy rows 6 and 7.
     */
    private void setNewData(int min,int max,LetterSettlementAdapter adapter,List<SettleListEntity> list) {
        if(list == null || list.size() == 0)
            return;

        List<SettleListEntity> listTemp = new ArrayList<>();

        for(int i = min; i < max; i++)
            listTemp.add(list.get(i));

        if(adapter != null)
            adapter.setNewData(listTemp);
    }

    private void initContentView(View view) {
        if (view != null)
            view.setOnClickListener(v -> {
                if (tvAside != null) {
                    if (isPrintFinished)
                        nextEventFragment();
                    else {
                        tvAside.finishedPrint();
                        setPrintFinished();
                    }
                }
            });

        setAsideTextColor(tvAside);

        // Without settlement text, nothing is printed and setPrintFinished returns early, so the
        // columns are never filled; the first tap still marks the page finished and the next one
        // advances.
        if (mInfoEntity == null)
            return;

        if (mInfoEntity.getSettleInfo() == null || TextUtils.isEmpty(mInfoEntity.getSettleInfo().getSettleContent()))
            return;

        tvAside.setPrintText(mInfoEntity.getSettleInfo().getSettleContent());
        tvAside.startPrint();
        // When typing ends on its own, the same finish step runs as when a tap skips it.
        tvAside.setTextAnimationListener(() -> setPrintFinished());
    }

    /**
     * @des 标记结算文本打印完成
     */
    private void setPrintFinished() {
        if (mInfoEntity == null)
            return;

        // The flag is set before the text and the list are checked, so the next tap moves on even
        // when there is no settlement text or there are no rows to show.
        isPrintFinished = true;

        if (mInfoEntity.getSettleInfo() == null || TextUtils.isEmpty(mInfoEntity.getSettleInfo().getSettleContent()))
            return;

        // Replaces the partial typed text with the whole content at once.
        tvAside.setText(mInfoEntity.getSettleInfo().getSettleContent(), true);

        //添加属性计算列表
        if(settleList.isEmpty())
            return;

        // Only reached when the settlement text is present and settleList has rows.
        setSettlementData(settleList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_aside_settlement;
    }

    @Override
    protected void destroy() {

    }
}
