/*
 * A dropdown with three sort options, goodwill, birthday and unlocked, each keeping its own
 * direction flag. Each click on an option flips that option's flag, swaps its arrow icon and
 * reports the new flag, the option's visible label and the option's key to the single registered
 * listener. The keys are the constants ChapterNpcProxy.sortNpcData switches on. The popup's
 * background image is loaded from the full URL given to the constructor.
 */
package com.fentevel.jnwtv.adopt.controller.chapter.chapternpc;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;

/**
 * 自定义pop
 */

public class ChapterNpcFilterPopwindo extends PopupWindow {

    //升降序key
    public static final String CHAPTER_NPC_FILTER_GOODWILL_KEY = "CHAPTER_NPC_FILTER_GOODWILL_KEY";
    /**
     * Keys sent with each option's click; the proxy sorts by birthday or goodwill and leaves the
     * order unchanged for the unlock key.
     */
    public static final String CHAPTER_NPC_FILTER_OLD_KEY = "CHAPTER_NPC_FILTER_OLD_KEY";
    public static final String CHAPTER_NPC_FILTER_UNLOCK_KEY = "CHAPTER_NPC_FILTER_UNLOCK_KEY";
    private Context context;
    /**
     * Direction flags start false, false and true respectively, so the first click on goodwill or
     * birthday reports true and the first click on unlocked reports false.
     */
    private boolean isGoodWillRise;
    private boolean isOldRise;
    private boolean isUnlockRise;
    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    private PopwindowItemClickListener itemClickListener;
    private String imageBg;

    public void setItemClickListener(PopwindowItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //定义接口
    public interface PopwindowItemClickListener {
        /**
         * isRise is the option's flag after flipping, filterName is the option's current label
         * text, and sortKey is one of the constants above.
         */
        void popImteClickListener(boolean isRise, String filterName, String sortKey);
    }

    /**
     * The whole view is built in the constructor; imageBg is used as a complete URL, which the
     * activity forms by adding its path to the domain.
     */
    public ChapterNpcFilterPopwindo(Context context,String imageBg) {
        this.context = context;
        this.imageBg = imageBg;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_chapter_npc_filter, null);
        LinearLayout llPopLayout = view.findViewById(R.id.pop_chapter_npc_filter);
        //好感度
        LinearLayout llGoodWillBg = view.findViewById(R.id.pop_chapter_npc_filter_goodwill_bg);
        // The starting direction flags are set here, before any click listener exists.
        isGoodWillRise = false;
        ImageView ivGoodWillIcon = view.findViewById(R.id.pop_chapter_npc_iv_filter_goodwill_icon);
        TextView tvGoodWillText = view.findViewById(R.id.pop_chapter_npc_tv_filter_goodwill_text);
        //筛选出生日
        LinearLayout llOldBg = view.findViewById(R.id.pop_chapter_npc_ll_filter_old_bg);
        isOldRise = false;
        ImageView ivOldIcon = view.findViewById(R.id.pop_chapter_npc_iv_filter_old_icon);
        TextView tvOldText = view.findViewById(R.id.pop_chapter_npc_tv_filter_old_text);
        //已解锁
        LinearLayout llUnlockBg = view.findViewById(R.id.pop_chapter_npc_ll_filter_unlock_bg);
        isUnlockRise = true;
        ImageView ivUnlockIcon = view.findViewById(R.id.pop_chapter_npc_iv_filter_unlock_icon);
        TextView tvUnlockText = view.findViewById(R.id.pop_chapter_npc_tv_filter_unlock_text);

        //popupwindow背景图
        ImageLoad.loadBitmap(context, imageBg, bitmap -> llPopLayout.setBackground(new BitmapDrawable(context.getResources(), bitmap)));

        //好感度
        llGoodWillBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener a click does nothing at all, not even a flag flip, so the icon
                // always matches the direction last reported.
                if (itemClickListener != null) {
                    // First click: false becomes true, npc_proper is shown, and the listener gets
                    // (true, label, goodwill key).
                    isGoodWillRise = !isGoodWillRise;
                    if (isGoodWillRise) {
                        ivGoodWillIcon.setImageResource(R.drawable.npc_proper);
                    } else {
                        ivGoodWillIcon.setImageResource(R.drawable.npc_inverted);
                    }
                    itemClickListener.popImteClickListener(isGoodWillRise, tvGoodWillText.getText().toString(), CHAPTER_NPC_FILTER_GOODWILL_KEY);
                }
            }
        });
        //筛选出生日
        llOldBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    isOldRise = !isOldRise;
                    if (isOldRise) {
                        ivOldIcon.setImageResource(R.drawable.npc_proper);
                    } else {
                        ivOldIcon.setImageResource(R.drawable.npc_inverted);
                    }
                    itemClickListener.popImteClickListener(isOldRise, tvOldText.getText().toString(), CHAPTER_NPC_FILTER_OLD_KEY);
                }
            }
        });
        //已解锁
        llUnlockBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Because this flag starts true, the first click turns it to false, shows
                    // npc_inverted and reports false.
                    isUnlockRise = !isUnlockRise;
                    if (isUnlockRise) {
                        ivUnlockIcon.setImageResource(R.drawable.npc_proper);
                    } else {
                        ivUnlockIcon.setImageResource(R.drawable.npc_inverted);
                    }
                    itemClickListener.popImteClickListener(isUnlockRise, tvUnlockText.getText().toString(), CHAPTER_NPC_FILTER_UNLOCK_KEY);
                }
            }
        });

        //设置视图内容
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
