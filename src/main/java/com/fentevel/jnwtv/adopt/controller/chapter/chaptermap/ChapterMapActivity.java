/*
 * Shows a chapter map: the section list arrives from ChapterMapProxy through setChapterDatas, and
 * each section is then drawn over a map image. The map image's pixel size becomes the frame's
 * size, and every section's cover, mask and event-count label is placed on a 0–1000 grid scaled to
 * that size. Image addresses are built by putting Utils.getDomainName() in front of the paths held
 * in the letter-paper config, which comes in as an intent extra. Tapping an unlocked section's
 * mask opens a ChapterMapPopupWindow, and that popup's continue action closes this screen.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chaptermap;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.chapter.destureviewbinder.GestureViewBinder;
import com.fentevel.jnwtv.adopt.core.base.controller.activity.ProxyActivity;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.StatusBarUtils;
import com.fentevel.jnwtv.adopt.core.utils.UiUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.view.image.UnClickFrameLayout;
import com.fentevel.jnwtv.adopt.core.view.image.UnClickImageView;
import com.fentevel.jnwtv.adopt.service.entity.ChapterMapSectionsEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.SectionMapInfoEntity;

import java.util.List;

/**
 * Description : 章节地图界面
 */

public class ChapterMapActivity extends ProxyActivity<ChapterMapProxy> implements ChapterMapListener {
    private LinearLayout linearLayout;
    private FrameLayout frameLayout;
    /**
     * Holds the view passed back by a mask's IClickListener; the frame's own click performs one
     * click on it and then clears it.
     */
    private View targerView;
    private GestureViewBinder binder;
    /**
     * Read from the intent in initView; stays null if the extra is absent, and then no map is
     * built at all.
     */
    private LoginConfigEventLetterPapers letterPapers;
    private SectionMapInfoEntity sectionMapInfoEntity;
    /**
     * Only one popup is kept at a time: every mask tap dismisses and drops the previous one before
     * it may open a new one.
     */
    private ChapterMapPopupWindow mapPopupWindow;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentForWindow(this);// 设置透明着色
        // initView must run before the request so that both intent extras are already in their
        // fields when the proxy's result reaches setChapterDatas.
        initView();
        proxy.getChapterDatas();
    }

    /**
     * A mask's stored view belongs to one touch: each finger-down drops the one left by a gesture
     * that ended without the frame's click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            targerView = null;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 初始化所有view
     */
    private void initView() {
        linearLayout = findViewById(R.id.chapter_map_demo_ll);
        frameLayout = findViewById(R.id.chapter_map_demo_fl);
        // Passes a tap on the map area to the last view stored through a mask's IClickListener,
        // once only, because the field is cleared after the click.
        frameLayout.setOnClickListener(v -> {
            if (targerView != null) {
                targerView.performClick();
                targerView = null;
            }
        });
        // The same key is used by the popup when it starts the NPC and rank list screens, so the
        // config carries through those screens as well.
        letterPapers = getIntent().getParcelableExtra("LETTER_CONFIG_PAPERS_KEY");
        sectionMapInfoEntity = getIntent().getParcelableExtra("LETTER_CONFIG_SECTION_KEY");
    }

    /**
     * 初始化地图界面，并给位置赋值
     */
    private void initChapterMapView(LinearLayout linearLayout, FrameLayout frameLayout, List<ChapterMapSectionsEntity> sections, LoginConfigEventLetterPapers letterPapers, SectionMapInfoEntity sectionMapInfoEntity) {
        if (frameLayout != null) {

            String domainName = Utils.getDomainName();
            // Both backgrounds and all section views depend on letterPapers; with no config the
            // frame stays empty and the sections are ignored.
            if (letterPapers != null) {
                //章节地图背景图
                ImageLoad.loadBitmap(ChapterMapActivity.this, domainName + letterPapers.getSectionPageBgi(), bitmap -> linearLayout.setBackground(new BitmapDrawable(getResources(), bitmap)));
                //章节地图
                ImageLoad.loadBitmap(ChapterMapActivity.this, domainName + letterPapers.getSectionMap(), bitmap -> {
                    // The frame takes on the map bitmap's own size, for example 2000×1500, and
                    // every later 0–1000 coordinate is scaled against these two numbers.
                    int frameLayoutWidth = bitmap.getWidth();
                    int frameLayoutHeight = bitmap.getHeight();
                    frameLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                    ViewGroup.LayoutParams param = frameLayout.getLayoutParams();
                    param.width = frameLayoutWidth;
                    param.height = frameLayoutHeight;
                    frameLayout.setLayoutParams(param);

                    // Sections are placed only inside this callback, because their positions need
                    // the map size, which is known only once the bitmap has loaded.
                    setChapterMapView(linearLayout, frameLayout, sections, sectionMapInfoEntity, letterPapers, domainName, frameLayoutWidth, frameLayoutHeight);

                    // Stores a negative quarter of the map width on the frame as a Float tag. For
                    // a 2000 px map this is -500.0f.
                    frameLayout.setTag(-(frameLayoutWidth * 1.0f / 4));

                    // Binds the gesture helper only after all section views have been added to the
                    // frame, and with setFullGroup(false).
                    binder = GestureViewBinder.bind(ChapterMapActivity.this, linearLayout, frameLayout);
                    binder.setFullGroup(false);

                });

            }
        }

    }

    private void setChapterMapView(LinearLayout linearLayout, FrameLayout frameLayout, List<ChapterMapSectionsEntity> sections, SectionMapInfoEntity sectionMapInfoEntity, LoginConfigEventLetterPapers letterPapers, String domainName, int frameLayoutWidth, int frameLayoutHeight) {
        // The sizes stay 0 when no SectionMapInfoEntity was passed in, so the covers and masks are
        // then sized 0.
        Integer w = 0;
        Integer h = 0;
        Integer maskW = 0;
        Integer maskH = 0;
        if (sectionMapInfoEntity != null) {
            w = sectionMapInfoEntity.getSectionCoverImgWidth();
            h = sectionMapInfoEntity.getSectionCoverImgHeight();
            maskW = sectionMapInfoEntity.getSectionMaskWidth();
            maskH = sectionMapInfoEntity.getSectionMaskHeight();

        }
        // An empty list adds nothing to the map, which keeps only its backgrounds.
        if (sections.isEmpty()) {
            return;
        }
        for (ChapterMapSectionsEntity section : sections) {
            // A root is passed, so inflate attaches the item layout to a new RelativeLayout and
            // returns that wrapper, and the wrapper is what gets added to the frame.
            View view = LayoutInflater.from(ChapterMapActivity.this).inflate(R.layout.item_chapter_map, new RelativeLayout(ChapterMapActivity.this));
            //给章节地图的蒙版赋值
            initBgView(linearLayout, letterPapers, frameLayoutWidth, frameLayoutHeight, maskW, maskH, section, view);
            //地标的点击封面与地标名称
            setChapterMapCoverImg(view, domainName, frameLayoutWidth, frameLayoutHeight, w, h, section);
            ImageView item_iv_chapter_map_progress_img = view.findViewById(R.id.item_iv_chapter_map_progress_img);
            ImageLoad.loadShowImage(ChapterMapActivity.this, domainName + section.getCompleteImg(), item_iv_chapter_map_progress_img);
            //已获取事件/所有事件
            setChapterMapEventCntText(frameLayout, section.getxLocation(), section.getyLocation(), w, frameLayoutWidth, frameLayoutHeight, section.getEventCnt(), section.getFindEventCnt());
            //章节名称
            TextView item_tv_chapter_map_name = view.findViewById(R.id.item_tv_chapter_map_name);
            item_tv_chapter_map_name.setText(section.getSectionName());
            //显示未解锁图片
            ImageView item_iv_chapter_map_unlock_img = view.findViewById(R.id.item_iv_chapter_map_unlock_img);
            // Only "N" shows the lock image; every other value hides it with GONE, so it takes no
            // space.
            if (section.getHaveUnlock().equals("N")) {
                item_iv_chapter_map_unlock_img.setVisibility(View.VISIBLE);
            } else {
                item_iv_chapter_map_unlock_img.setVisibility(View.GONE);
            }
            frameLayout.addView(view);
        }
    }

    /**
     * 给章节地图的蒙版赋值
     */
    private void initBgView(LinearLayout linearLayout, LoginConfigEventLetterPapers letterPapers, int frameLayoutWidth, int frameLayoutHeight, Integer maskW, Integer maskH, ChapterMapSectionsEntity section, View view) {
        UnClickFrameLayout item_ll_chapter_map_bg = view.findViewById(R.id.item_ll_chapter_map_bg);
        // The mask's IClickListener hands over a view, which is kept so that a later tap on the
        // frame can forward its click there.
        item_ll_chapter_map_bg.setIClickListener(targerView -> this.targerView = targerView);
        item_ll_chapter_map_bg.setOnClickListener(v -> {
            // Any open popup is closed first, even for a locked section, so a tap on a locked mask
            // only closes the current popup.
            dismissPopupWindow();
            if (section != null && section.getHaveUnlock().equals("Y")) {
                mapPopupWindow = new ChapterMapPopupWindow(ChapterMapActivity.this, section, letterPapers);
                mapPopupWindow.setContinueListener(() -> {
                    // Continuing from the popup dismisses it and then finishes this activity, so
                    // control returns to the screen that opened the map.
                    dismissPopupWindow();
                    finish();
                });
                mapPopupWindow.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
            }
        });
        // The margins and size are written into the mask's own layout params object. They take
        // effect when the item is laid out after being added to the frame.
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) item_ll_chapter_map_bg.getLayoutParams();
        setBgViewLocation(param, section.getMaskXLocation(), section.getMaskYLocation(), frameLayoutWidth, frameLayoutHeight, maskW, maskH);
    }

    /**
     * 消失
     */
    private void dismissPopupWindow() {
        if (mapPopupWindow != null) {
            mapPopupWindow.dismiss();
            mapPopupWindow = null;
        }
    }

    /**
     * 给章节地图蒙版设置位置和宽高
     *
     * @param params          蒙版
     * @param mapX            X坐标
     * @param mapY            Y坐标
     * @param frameLayoutW    地图宽度
     * @param frameLayoutH    地图高度
     * @param sunsectionMaskW 配置蒙版宽
     * @param sunsectionMaskH 配置蒙版高
     */
    private void setBgViewLocation(ViewGroup.MarginLayoutParams params, int mapX, int mapY, int frameLayoutW, int frameLayoutH, Integer sunsectionMaskW, Integer sunsectionMaskH) {
        // Example: on a 2000×1500 map, mapX 250 and mapY 400 give margins of 500 and 600. A mask
        // of 100×80 gives a size of 200×120.
        if (params != null) {
            //坐标*（宽/1000）=实际位置
            params.leftMargin = (int) (frameLayoutW * (mapX / 1000f));
            //坐标*（高/1000）=实际位置
            params.topMargin = (int) (frameLayoutH * (mapY / 1000f));
            // The size uses integer division, so it rounds down. For example, 1999 × 100 / 1000
            // gives 199.
            params.width = (frameLayoutW * sunsectionMaskW) / 1000;
            params.height = (frameLayoutH * sunsectionMaskH) / 1000;
        }
    }

    /**
     * Scales the cover to the map the same way as the mask. For example, a width of 80 on a 2000
     * px map gives 160 px. The image then loads into the resized view.
     */
    private void setChapterMapCoverImg(View view, String domainName, int frameLayoutWidth, int frameLayoutHeight, Integer w, Integer h, ChapterMapSectionsEntity section) {

        UnClickImageView item_iv_chapter_map_cover = view.findViewById(R.id.item_iv_chapter_map_cover);
        LinearLayout.LayoutParams param_chapter_map_cover = (LinearLayout.LayoutParams) item_iv_chapter_map_cover.getLayoutParams();
        //设置封面大小，根据地图尺寸除1000为标准点来设置大小
        param_chapter_map_cover.width = (frameLayoutWidth * w) / 1000;
        param_chapter_map_cover.height = (frameLayoutHeight * h) / 1000;
        item_iv_chapter_map_cover.setLayoutParams(param_chapter_map_cover);
        ImageLoad.loadShowImage(ChapterMapActivity.this, domainName + section.getCoverImg(), item_iv_chapter_map_cover);

    }

    /**
     * 设置已获取事件/所有事件
     *
     * @param frameLayout      地图图片
     * @param xLocation        X坐标
     * @param yLocation        Y坐标
     * @param w                配置封面宽
     * @param frameLayoutWidth 地图宽度
     */
    private void setChapterMapEventCntText(FrameLayout frameLayout, int xLocation, int yLocation, int w, int frameLayoutWidth, int frameLayoutHeight, int eventCnt, int findEventCnt) {
        // The label is added to the frame before its params are read, so getLayoutParams returns
        // the FrameLayout.LayoutParams the frame created; that cast needs the view to be in the
        // frame. The label sits beside the item views, not inside them.
        TextView textView = new TextView(ChapterMapActivity.this);
        frameLayout.addView(textView);
        textView.setTextSize(10);
        textView.setText(getResources().getString(R.string.chaptermap_eventcnt_text, String.valueOf(findEventCnt), String.valueOf(eventCnt)));
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) textView.getLayoutParams();
        //向右偏移(w-50)dp，向上偏移25dp
        setEventCntLocation(param, xLocation, yLocation, frameLayoutWidth, frameLayoutHeight, UiUtils.dp2px(ChapterMapActivity.this, w - 50), UiUtils.dp2px(ChapterMapActivity.this, 25f));
        textView.setLayoutParams(param);
    }

    /**
     * 给章节地图事件数文本设置位置
     *
     * @param params          文本参数
     * @param mapX            X坐标
     * @param mapY            Y坐标
     * @param frameLayoutW    地图宽度
     * @param frameLayoutH    地图高度
     * @param moveLocationL   x轴偏移量
     * @param moveLocationTop y轴偏移量
     */
    private void setEventCntLocation(FrameLayout.LayoutParams params, int mapX, int mapY, int frameLayoutW, int frameLayoutH, int moveLocationL, int moveLocationTop) {
        // Example: on a 2000 px wide map, mapX 250 with a config cover width of 80 gives 500 px
        // plus 30 dp to the right. The top is the scaled y value minus 25 dp, so the label sits
        // above the section point.
        if (params != null) {
            //坐标*（宽/1000）=实际位置
            params.leftMargin = (int) (frameLayoutW * (mapX / 1000f) + moveLocationL);
            //坐标*（高/1000）=实际位置
            params.topMargin = (int) (frameLayoutH * (mapY / 1000f) - moveLocationTop);
        }
    }

    /**
     * 获取章节地图列表
     * @param sections
     */

    @Override
    public void setChapterDatas(List<ChapterMapSectionsEntity> sections) {
        // Called by the proxy when the request succeeds; it builds the map using the extras that
        // initView read.
        initChapterMapView(linearLayout, frameLayout, sections, letterPapers, sectionMapInfoEntity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter_map;
    }

    @Override
    protected ChapterMapProxy bindProxy() {
        // Registers this activity as the listener that receives the section list from the proxy.
        return new ChapterMapProxy(this).setListener(this);
    }
}
