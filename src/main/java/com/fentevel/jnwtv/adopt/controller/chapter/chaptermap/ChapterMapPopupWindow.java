/*
 * Shows the details of one map section: cover, name, description, explore progress and action
 * buttons, each loaded from the letter-paper config and the section entity. The constructor
 * inflates the layout and fills it at once. The continue listener is read only when Enter is
 * tapped, so it can be set after construction. The NPC and rank list buttons start their own
 * activities with the section id and the config, and the return icon only dismisses the popup.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chaptermap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.chapter.chapternpc.ChapterNpcActivity;
import com.fentevel.jnwtv.adopt.controller.chapter.chapterranklist.ChapterRankListActivity;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.ChapterMapSectionsEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;

/**
 * Description : 章节地图详情弹窗
 */

public class ChapterMapPopupWindow extends PopupWindow {
    private ChapterMapSectionsEntity mapEntity;
    /**
     * Read only when Enter is clicked; while null, the Enter tap does nothing.
     */
    private ContinueChapterListener continueListener;
    private Context context;
    private LoginConfigEventLetterPapers letterPapers;
    private LinearLayout llDetailBg;
    private ImageView ivReturn;
    private ImageView ivCoverImg;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvEnter;
    private TextView tvNewEnter;
    private TextView tvProgress;
    private TextView tvRankList;
    private TextView tvChapterNpc;
    private ProgressBar progressBar;

    public ChapterMapPopupWindow(Context context, ChapterMapSectionsEntity mapEntity, LoginConfigEventLetterPapers letterPapers) {
        // The popup is built with no attribute set and uses the Transparent_Dialog style.
        super(context, null, 0, R.style.Transparent_Dialog);
        this.context = context;
        this.mapEntity = mapEntity;
        this.letterPapers = letterPapers;
        initView();
    }

    public void setContinueListener(ContinueChapterListener continueListener) {
        this.continueListener = continueListener;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_chapter_map, null);
        llDetailBg = view.findViewById(R.id.pop_chapter_map_ll_bg);
        ivReturn = view.findViewById(R.id.pop_chapter_map_iv_return);
        ivCoverImg = view.findViewById(R.id.pop_chapter_map_iv_img);
        tvTitle = view.findViewById(R.id.pop_chapter_map_tv_title);
        tvContent = view.findViewById(R.id.pop_chapter_map_tv_content);
        tvEnter = view.findViewById(R.id.pop_chapter_map_tv_enter);
        tvNewEnter = view.findViewById(R.id.pop_chapter_map_tv_new_enter);
        tvChapterNpc = view.findViewById(R.id.pop_chapter_map_tv_npc);
        tvRankList = view.findViewById(R.id.pop_chapter_map_tv_rank_list);
        tvProgress = view.findViewById(R.id.pop_chapter_map_tv_explore_progress);
        progressBar = view.findViewById(R.id.pop_chapter_map_pb_progressbar);


        // setData runs only for a non-null section. With a null section the layout is shown with
        // its default content and no click handlers.
        if (mapEntity != null) {
            setData(mapEntity, letterPapers);
        }

        // The popup is sized to its content in both directions, so the inflated layout decides how
        // big it is.
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The config is used in every branch without a null check, so both arguments must be non-null.
     * Each button background loads asynchronously and is applied when the bitmap arrives.
     */
    public void setData(ChapterMapSectionsEntity sectionsEntity, LoginConfigEventLetterPapers configEventLetterPapers) {
        if (llDetailBg != null) {
            ImageLoad.loadBitmap(context, Utils.getDomainName() + configEventLetterPapers.getSectionDetailBgi(), new ImageLoad.ILoadBitmapCallback() {
                @Override
                public void loadComplete(Bitmap resource) {
                    llDetailBg.setBackground(new BitmapDrawable(context.getResources(), resource));
                }
            });
        }

        if (ivCoverImg != null) {
            ImageLoad.loadShowImage(context, Utils.getDomainName() + sectionsEntity.getCoverImg(), ivCoverImg);
        }

        if (ivReturn != null) {
            ImageLoad.loadShowImage(context, Utils.getDomainName() + configEventLetterPapers.getSectionReturnIcon(), ivReturn);
            // Return only closes the popup and leaves the map screen open. Enter, by contrast,
            // goes through the continue listener.
            ivReturn.setOnClickListener(v -> {
                dismiss();
            });
        }

        if (tvTitle != null) {
            tvTitle.setText(sectionsEntity.getSectionName());
        }

        if (tvContent != null) {
            tvContent.setText(sectionsEntity.getSectionDesc());
        }

        if (tvEnter != null) {
            ImageLoad.loadBitmap(context, Utils.getDomainName() + configEventLetterPapers.getSectionDetailButton1(), new ImageLoad.ILoadBitmapCallback() {
                @Override
                public void loadComplete(Bitmap resource) {
                    tvEnter.setBackground(new BitmapDrawable(context.getResources(), resource));
                }
            });
            // Enter forwards to the map screen's continue listener, which dismisses this popup and
            // finishes the map activity.
            tvEnter.setOnClickListener(v -> {
                if (continueListener != null) {
                    continueListener.continueListener();
                }
            });
        }

        if (tvNewEnter != null) {
            // The second Enter button uses the same first button image as tvEnter but gets no
            // click handler here.
            ImageLoad.loadBitmap(context, Utils.getDomainName() + configEventLetterPapers.getSectionDetailButton1(), new ImageLoad.ILoadBitmapCallback() {
                @Override
                public void loadComplete(Bitmap resource) {
                    tvNewEnter.setBackground(new BitmapDrawable(context.getResources(), resource));
                }
            });
        }

        if (tvChapterNpc != null) {
            // The NPC and rank list buttons both use the second button image.
            ImageLoad.loadBitmap(context, Utils.getDomainName() + configEventLetterPapers.getSectionDetailButton2(), new ImageLoad.ILoadBitmapCallback() {
                @Override
                public void loadComplete(Bitmap resource) {
                    tvChapterNpc.setBackground(new BitmapDrawable(context.getResources(), resource));
                }
            });
            tvChapterNpc.setOnClickListener(v -> {
                Intent intent = new Intent(context, ChapterNpcActivity.class);
                // The NPC and rank list screens receive the same two extras, so both rely on the
                // same key names.
                intent.putExtra("CHAPTER_NPC_SECTIONID_KEY", sectionsEntity.getSectionId());
                intent.putExtra("LETTER_CONFIG_PAPERS_KEY", configEventLetterPapers);
                context.startActivity(intent);
            });
        }

        if (tvRankList != null) {
            ImageLoad.loadBitmap(context, Utils.getDomainName() + configEventLetterPapers.getSectionDetailButton2(), new ImageLoad.ILoadBitmapCallback() {
                @Override
                public void loadComplete(Bitmap resource) {
                    tvRankList.setBackground(new BitmapDrawable(context.getResources(), resource));
                }
            });
            tvRankList.setOnClickListener(v -> {
                Intent intent = new Intent(context, ChapterRankListActivity.class);
                intent.putExtra("CHAPTER_NPC_SECTIONID_KEY", sectionsEntity.getSectionId());
                intent.putExtra("LETTER_CONFIG_PAPERS_KEY", configEventLetterPapers);
                context.startActivity(intent);
            });
        }

        if (tvProgress != null) {
            // The text shows found events first and the total second, the same order as the
            // event-count label on the map.
            tvProgress.setText(context.getResources().getString(R.string.chapter_rank_list_item_rank_progress, String.valueOf(sectionsEntity.getFindEventCnt()), String.valueOf(sectionsEntity.getEventCnt())));

        }
        if (progressBar != null) {
            // The bar's maximum is the total event count and its progress is the found count. For
            // example, 3 found of 12 fills a quarter of it.
            progressBar.setMax(sectionsEntity.getEventCnt());
            progressBar.setProgress(sectionsEntity.getFindEventCnt());
        }
    }

    /**
     * Implemented by the map activity to leave the map when the user chooses to continue.
     */
    public interface ContinueChapterListener {
        void continueListener();
    }
}
