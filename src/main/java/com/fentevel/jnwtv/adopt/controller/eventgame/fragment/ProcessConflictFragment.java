/*
 * Lets the player settle a schedule conflict: it shows the conflict text from the stored info
 * entity and a two-column grid of buttons, and a button tap sends that button's tag to the proxy.
 * Init finds both views, then clears and colors the text, builds the adapter and finally loads the
 * data.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.LetterProcessConflictAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.LetterEventFragment;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;

/**
 * 处理日程冲突Fragment
 */
public class ProcessConflictFragment extends LetterEventFragment {
    private PrintTextView tvConflictAside; // 冲突提示语
    private RecyclerView rvConfilictSelect; // 选择列表

    private LetterProcessConflictAdapter conflictAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_process_conflict;
    }

    @Override
    protected void destroy() {

    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // Nothing is set up if the root view is null.
        if (rootView != null) {
            this.tvConflictAside = rootView.findViewById(R.id.letter_process_conflict_tv_content);
            this.rvConfilictSelect = rootView.findViewById(R.id.letter_process_conflict_rv_selcet);

            initContentView();
            initConflictSelectView();
            // Must run last: it fills the text and the adapter created by the two calls above, and
            // it skips the buttons while the adapter is still null.
            initDataView();

        }
    }

    /**
     * 初始化提示语
     */
    private void initContentView() {
        if (this.tvConflictAside != null) {
            // Cleared first so the text stays blank when the conflict has no content.
            this.tvConflictAside.setText("");
            setAsideTextColor(this.tvConflictAside);
        }
    }

    /**
     * 选择view初始化
     */
    private void initConflictSelectView() {
        if (this.rvConfilictSelect != null) {
            this.rvConfilictSelect.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
            conflictAdapter = new LetterProcessConflictAdapter();

            // Colors come from the shared event data and are set before the adapter is attached to
            // the list.
            conflictAdapter.setDescribeColor(EventLetterManager.getData().getAssTextColor());
            conflictAdapter.setTitleColor(EventLetterManager.getData().getOtherTextColor());
            this.rvConfilictSelect.setAdapter(conflictAdapter);

            conflictAdapter.setConflictSelectClickListener((item) -> {
                // Buttons with no tag are ignored, so no request is sent for them.
                if (item != null && !TextUtils.isEmpty(item.getBtnTag())) {
                    proxy.commitScheduleconflict(item.getBtnTag());
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initDataView() {
        if (this.mInfoEntity != null && this.mInfoEntity.getScheduleConflict() != null) {
            if (!TextUtils.isEmpty(this.mInfoEntity.getScheduleConflict().getContent())) {
                this.tvConflictAside.setText(this.mInfoEntity.getScheduleConflict().getContent());
            }

            // A null or empty button list leaves the grid empty.
            if (this.mInfoEntity.getScheduleConflict().getButtons() != null && !this.mInfoEntity.getScheduleConflict().getButtons().isEmpty() && this.conflictAdapter != null) {
                this.conflictAdapter.setNewData(this.mInfoEntity.getScheduleConflict().getButtons());
            }
        }
    }
}
