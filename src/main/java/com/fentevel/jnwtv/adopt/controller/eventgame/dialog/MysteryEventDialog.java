/*
 * Shows a non-cancelable three-part dialog whose head, body and end sections take their
 * backgrounds from images loaded by URL, with a vertical list of text lines drawn by
 * MysteryEventContentAdapter. The views are found once in onCreate. Each background is set in its
 * own load callback, and the list is attached only inside the end image's callback. Tapping the
 * start view posts a MysteriousAnimEntity on the default EventBus and then closes the dialog, so
 * the reaction to the start lives with that event's subscribers.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.MysteryEventContentAdapter;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.service.entity.MysteriousAnimEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MysteryEventDialog extends AlertDialog {

    private Context context;
    private String imgHeadUrl;
    private String imgBodyUrl;
    private String imgEndUrl;
    /**
     * Text lines for the list; a null or empty list leaves the list view without an adapter.
     */
    private List<String> contentList;
    /**
     * Handed unchanged to MysteryEventContentAdapter; this class never reads it itself.
     */
    private String conditionColor;

    private RecyclerView rvContent;
    private LinearLayout llBody;
    private LinearLayout ivHead;
    private LinearLayout ivEnd;
    private View vBtStart;

    public MysteryEventDialog(Context context, int themeResId,String imgHeadUrl,String imgBodyUrl,
                              String imgEndUrl, List<String> contentList,String conditionColor) {
        super(context, themeResId);
        this.context = context;
        this.imgHeadUrl = imgHeadUrl;
        this.imgBodyUrl = imgBodyUrl;
        this.imgEndUrl = imgEndUrl;
        this.contentList = contentList;
        this.conditionColor = conditionColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // With a null root, the layout's own root layout parameters are not applied; the
            // inflated view becomes the whole dialog content through setContentView below.
            View contentView = View.inflate(context, R.layout.dialog_mystery_event, null);
            if (contentView != null) {
                ivHead = contentView.findViewById(R.id.mystery_event_iv_head);
                llBody = contentView.findViewById(R.id.mystery_event_ll_body);
                ivEnd = contentView.findViewById(R.id.mystery_event_iv_end);
                vBtStart = contentView.findViewById(R.id.mystery_event_v_start);
                rvContent = contentView.findViewById(R.id.mystety_event_rv_content);
            }

            // Each section is skipped when its view is missing or its URL is null or empty, and
            // then it keeps the layout's default background.
            if (ivHead != null&& !TextUtils.isEmpty(imgHeadUrl)) {
                ImageLoad.loadBitmap(context, imgHeadUrl, bitmap -> {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    ivHead.setBackground(bitmapDrawable);
                });
            }

            if (llBody != null&& !TextUtils.isEmpty(imgBodyUrl)) {
                ImageLoad.loadBitmap(context, imgBodyUrl, bitmap -> {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    llBody.setBackground(bitmapDrawable);
                });
            }

            if (ivEnd != null&& !TextUtils.isEmpty(imgEndUrl)) {
                ImageLoad.loadBitmap(context, imgEndUrl, bitmap -> {

                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    ivEnd.setBackground(bitmapDrawable);

                    // The content list is filled in once the end image has loaded
                    if (rvContent != null&&contentList!=null&&!contentList.isEmpty()) {
                        rvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        MysteryEventContentAdapter mysteryEventContentAdapter = new MysteryEventContentAdapter(conditionColor);
                        rvContent.setAdapter(mysteryEventContentAdapter);
                        mysteryEventContentAdapter.setNewData(contentList);
                    }

                });
            }

            if (vBtStart != null) {
                // The event is posted before dismiss, so subscribers hear of the start while the
                // dialog is still closing.
                vBtStart.setOnClickListener(v->{
                    EventBus.getDefault().post(new MysteriousAnimEntity());
                    dismiss();
                });
            }

            setContentView(contentView);
            // The back key and outside taps do not close the dialog, so the start view is its way
            // out.
            setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
