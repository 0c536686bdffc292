/*
 * Shows the completed rank list for one chapter section. onCreate reads a letter-paper config and
 * a section id from the launching intent, builds the views, then asks the proxy to fetch the
 * ranks. The proxy hands the result back through setRankListDatas, which fills the adapter.
 * initView runs before the fetch so the adapter already exists when a reply arrives.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chapterranklist;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.chapter.adapter.ChapterRankListAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.ChapterRankEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;

import java.util.List;

public class ChapterRankListActivity extends ProxyActivity<ChapterRankListProxy> implements ChapterRankListListener {

    private ChapterRankListAdapter adapter;
    private LoginConfigEventLetterPapers letterPapers;

    @Override
    protected ChapterRankListProxy bindProxy() {
        // Registering this activity as the proxy's listener is what routes fetched ranks back into
        // setRankListDatas.
        return new ChapterRankListProxy(this).setListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentForWindow(this);
        // Stays null when there is no intent, and is passed on to the proxy as null.
        String sectionId = null;
        if (getIntent() != null) {
            // initView reads this object without a null check, so the launching intent must carry
            // this extra.
            letterPapers = getIntent().getParcelableExtra("LETTER_CONFIG_PAPERS_KEY");
            sectionId = getIntent().getStringExtra("CHAPTER_NPC_SECTIONID_KEY");
        }
        initView();
        proxy.getRankListDatas(sectionId);
    }

    private void initView() {
        LinearLayout llBg=findViewById(R.id.chapter_rank_list_ll_bg);
        // The image URL is the domain prefix joined with the paper's section page path. The bitmap
        // becomes the layout background only once loading finishes.
        ImageLoad.loadBitmap(this, Utils.getDomainName() + letterPapers.getSectionPageBgi(),
                bitmap -> llBg.setBackground(new BitmapDrawable(getResources(), bitmap)));
        ImageView returnImg = findViewById(R.id.chapter_rank_list_iv_toolbar_return);
        RecyclerView recyclerView=findViewById(R.id.chapter_rank_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new ChapterRankListAdapter();
        recyclerView.setAdapter(adapter);
        returnImg.setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter_rank_list;
    }

    @Override
    public void setRankListDatas(List<ChapterRankEntity> rankListDatas) {
        // An empty result leaves whatever the adapter already shows. The adapter check covers a
        // reply that arrives before initView has run.
        if (!rankListDatas.isEmpty()){
            if (adapter!=null){
            adapter.setNewData(rankListDatas);
            }
        }
    }
}
