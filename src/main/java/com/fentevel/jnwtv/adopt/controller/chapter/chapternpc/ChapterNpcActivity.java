/*
 * Shows a chapter's NPCs in a three-column grid, with a sort popup and four filter tabs whose
 * images come from a config object passed in the Intent. onCreate reads that config and the
 * section id, builds the views, then asks ChapterNpcProxy for the NPC list; the proxy answers
 * through setNpcDatas, which adds the rows to the adapter. Picking a sort option hands the
 * adapter's current list to the proxy, which sorts it and returns it through setNpcSortDatas to
 * replace what is shown. letterPapers must be set before initView runs, because every background
 * URL is built from it.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chapternpc;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.chapter.adapter.ChapterNpcAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcDataEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;

import java.util.List;

/**
 * 章节NPC
 */

public class ChapterNpcActivity extends ProxyActivity<ChapterNpcProxy> implements ChapterNpcListener {

    /**
     * Intent extra key for the section id, which onCreate forwards unchanged to
     * ChapterNpcProxy.getNpcDatas.
     */
    public static final String CHAPTER_NPC_SECTIONID_KEY = "CHAPTER_NPC_SECTIONID_KEY";

    private TextView tvCurrentChapter;
    private TextView tvAllChapter;
    private TextView tvFromMaster;
    private TextView tvGetMarried;
    private RecyclerView rvNpcRole;
    /**
     * Image-path config read from the Intent; each background URL is Utils.getDomainName() plus
     * one of its paths, so initView and the button helpers require it to be non-null.
     */
    private LoginConfigEventLetterPapers letterPapers;
    private ChapterNpcAdapter npcAdapter;
    private ChapterNpcFilterPopwindo filterPop;

    @Override
    protected ChapterNpcProxy bindProxy() {
        // Registers this activity as the proxy's listener so fetch and sort results come back to
        // setNpcDatas and setNpcSortDatas; setListener returns the proxy itself.
        return new ChapterNpcProxy(this).setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter_npc;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentForWindow(this);
        //获取传递过来的参数
        String chapterSectionId = null;
        // Without an Intent both letterPapers and chapterSectionId stay null, and the null id is
        // still passed to the request.
        Intent intent = getIntent();
        if (intent != null) {
            letterPapers = intent.getParcelableExtra("LETTER_CONFIG_PAPERS_KEY");
            chapterSectionId = intent.getStringExtra(CHAPTER_NPC_SECTIONID_KEY);
        }

        // initView runs before the request so the adapter already exists when setNpcDatas is
        // called back.
        initView();
        proxy.getNpcDatas(chapterSectionId);
    }

    private void initView() {
        //筛选弹窗
        initFilterPopView();
        //筛选
        initFilterView();
        //返回
        ImageView chapterReturn = findViewById(R.id.chapter_npc_toolbar_return);
        chapterReturn.setOnClickListener(view -> finish());

        rvNpcRole = findViewById(R.id.chapter_npc_rv_role_img);
        //每行显示三个
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvNpcRole.setLayoutManager(layoutManager);
        // The adapter starts empty; rows arrive only through setNpcDatas and are replaced by
        // setNpcSortDatas.
        npcAdapter = new ChapterNpcAdapter();
        rvNpcRole.setAdapter(npcAdapter);
    }


    /**
     * Sets up the toolbar sort button: its background, the dropdown built from the npcOrderDown
     * image, and what happens when an option is chosen.
     */
    private void initFilterPopView() {
        LinearLayout llFilter = findViewById(R.id.chapter_npc_ll_toolbar_filter);
        ImageView ivIcon = findViewById(R.id.chapter_npc_toolbar_filter_icon);
        TextView tvText = findViewById(R.id.chapter_npc_toolbar_filter_text);

        //按钮背景图
        String imageUrl = Utils.getDomainName() + letterPapers.getNpcOrder();
        // The bitmap loads asynchronously, so the background is applied only inside the callback.
        ImageLoad.loadBitmap(this,imageUrl, bitmap -> llFilter.setBackground(new BitmapDrawable(getResources(), bitmap)));

        //弹窗
        filterPop = new ChapterNpcFilterPopwindo(this, Utils.getDomainName() + letterPapers.getNpcOrderDown());
        // isRise true shows npc_inverted_black and false shows npc_proper_black; the button then
        // shows the chosen option's label, and the current list is re-sorted.
        filterPop.setItemClickListener((isRise, filterName, sortKey) -> {
            //设置按钮的背景图片
            if (isRise) {
                ivIcon.setImageResource(R.drawable.npc_inverted_black);
            } else {
                ivIcon.setImageResource(R.drawable.npc_proper_black);
            }
            //按钮显示的文案
            tvText.setText(filterName);
            //排序
            proxy.sortNpcData(isRise, sortKey, npcAdapter.getData());
        });
        // The click handler is registered from a runnable posted to llFilter, so it takes effect
        // only after the view's queued messages have run; each click toggles the popup, dismissing
        // it if open or dropping it down under llFilter otherwise.
        llFilter.post(() -> {
            llFilter.setOnClickListener(view -> {
                if (filterPop.isShowing()) {
                    filterPop.dismiss();
                } else {
                    filterPop.showAsDropDown(llFilter);
                }
            });
        });
    }

    /**
     * Applies the selected-state image (npcButtonClick path) to a tab; setButtonNormalBg applies
     * the unselected image the same way.
     */
    private void setButtonClickBg(TextView button) {
        String buttonClickUrl = Utils.getDomainName() + letterPapers.getNpcButtonClick();
        ImageLoad.loadBitmap(this, buttonClickUrl, bitmap -> button.setBackground(new BitmapDrawable(getResources(), bitmap)));
    }

    private void setButtonNormalBg(TextView button) {
        String buttonUrl = Utils.getDomainName() + letterPapers.getNpcButtonNormal();
        ImageLoad.loadBitmap(this, buttonUrl, bitmap -> button.setBackground(new BitmapDrawable(getResources(), bitmap)));
    }

    /**
     * 筛选
     */
    private void initFilterView() {
        // The tab strip's background comes from the config's sectionPageBgi path.
        LinearLayout llMenu = findViewById(R.id.chapter_npc_ll_thembg);
        String menuUrl = Utils.getDomainName() + letterPapers.getSectionPageBgi();
        ImageLoad.loadBitmap(this, menuUrl, bitmap -> llMenu.setBackground(new BitmapDrawable(getResources(), bitmap)));

        //当前章节
        tvCurrentChapter = findViewById(R.id.chapter_npc_tv_filter_current_chapter);
        // "Current chapter" starts selected, and the other three tabs start with the normal image.
        setButtonClickBg(tvCurrentChapter);
        // Each tab marks itself selected and resets the other three; the handlers only swap images
        // and never touch the NPC list. All four fields are assigned within this method during
        // onCreate, before any click can reach them.
        tvCurrentChapter.setOnClickListener(view -> {
            setButtonClickBg(tvCurrentChapter);
            setButtonNormalBg(tvAllChapter);
            setButtonNormalBg(tvFromMaster);
            setButtonNormalBg(tvGetMarried);
        });
        //全部章节
        tvAllChapter = findViewById(R.id.chapter_npc_tv_filter_all_chapter);
        setButtonNormalBg(tvAllChapter);
        tvAllChapter.setOnClickListener(view -> {
            setButtonNormalBg(tvCurrentChapter);
            setButtonClickBg(tvAllChapter);
            setButtonNormalBg(tvFromMaster);
            setButtonNormalBg(tvGetMarried);
        });
        //获得等于师徒
        tvFromMaster = findViewById(R.id.chapter_npc_tv_filter_from_master);
        setButtonNormalBg(tvFromMaster);
        tvFromMaster.setOnClickListener(view -> {
            setButtonNormalBg(tvCurrentChapter);
            setButtonNormalBg(tvAllChapter);
            setButtonClickBg(tvFromMaster);
            setButtonNormalBg(tvGetMarried);
        });
        //获得等于结婚
        tvGetMarried = findViewById(R.id.chapter_npc_tv_filter_get_married);
        setButtonNormalBg(tvGetMarried);
        tvGetMarried.setOnClickListener(view -> {
            setButtonNormalBg(tvCurrentChapter);
            setButtonNormalBg(tvAllChapter);
            setButtonNormalBg(tvFromMaster);
            setButtonClickBg(tvGetMarried);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dropdown still open when the screen goes is closed with it.
        filterPop.dismiss();
    }

    @Override
    public void setNpcDatas(ChapterNpcEntity npcEntity) {
        // A null response or an empty NPC list leaves the grid unchanged; otherwise the list is
        // handed to addData.
        if (npcEntity == null) return;
        if (npcEntity.getNpcs().isEmpty()) return;
        npcAdapter.addData(npcEntity.getNpcs());
    }

    @Override
    public void setNpcSortDatas(List<ChapterNpcDataEntity> dataList) {
        // dataList is the list taken from npcAdapter.getData() and sorted in place; an empty list
        // is ignored, and otherwise setNewData swaps it in.
        if (dataList.isEmpty()) return;
        npcAdapter.setNewData(dataList);
    }
}
