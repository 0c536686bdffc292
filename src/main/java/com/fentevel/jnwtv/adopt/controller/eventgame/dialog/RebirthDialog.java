/*
 * Shows a non-cancelable letter-style dialog in which the player spreads a pool of talent points
 * over three attribute categories, passed to the adapters as types 1, 2 and 3 (body, mind, image).
 * onCreate builds the views, reads the per-attribute limit and calls initiData, which fills one
 * RebirthTalentAdapter per non-empty category. Each adapter click goes to setTalentPointTotalText,
 * which moves a tier cost between the shared pool and the attribute using the cost tiers in the
 * login config, then pushes one button state to every adapter through setCurrentTalentCase.
 * Adapter refreshes call setBtCase, which grays add and subtract buttons per entry from the pool,
 * the next step's cost and the limit. Rebuild restores the pool and clears allocations; Next
 * collects the final values with getTalentEntitys and hands them to the listener.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.RebirthTalentAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.listener.NoDoubleClickListener;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEntity;
import com.fentevel.jnwtv.adopt.service.entity.RebirthHaveTalentPoint;
import com.fentevel.jnwtv.adopt.service.entity.RebirthTalentEntity;
import com.fentevel.jnwtv.adopt.service.entity.TalentConsumePointEntity;
import com.fentevel.jnwtv.adopt.service.entity.TalentEntity;
import com.fentevel.jnwtv.adopt.service.entity.TalentJsonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 天赋点重投弹框
 */
public class RebirthDialog extends AlertDialog {

    /**
     * Kept from the constructor and used to inflate the layout, read resources and format the
     * title after onCreate.
     */
    private Context context;
    private LinearLayout llHead;
    private LinearLayout llBody;
    private LinearLayout llEnd;
    private TextView tvTitle;
    private LinearLayout llBodyTalent;
    private TextView tvBodyTitle;
    private RecyclerView rvBodyTalent;
    private LinearLayout llMindTalent;
    private TextView tvMindTitle;
    private RecyclerView rvMindTalent;
    private LinearLayout llImageTalent;
    private TextView tvImageTitle;
    private RecyclerView rvImageTalent;
    private TextView tvRebuild;
    private TextView tvNext;
    private View vBodyTopLine;
    private View vBodyBottomLine;
    private View vMindTopLine;
    private View vMindBottomLine;
    private View vImageTopLine;
    private View vImageBottomLine;
    /**
     * Image sources for the head, body and end sections of the letter background; an empty value
     * leaves that section's layout background in place.
     */
    private String bgHead;
    private String bgBody;
    private String bgEnd;
    /**
     * Holds the pool size and the three category lists; resetTalentDatas changes its entities in
     * place and initiData hands its lists to new adapters.
     */
    private RebirthTalentEntity talentDatas;

    /**
     * Replaced on every initiData call; a field stays null (or keeps its earlier adapter) when its
     * category list is empty, so every use checks for null.
     */
    private RebirthTalentAdapter bodyAdapter;
    private RebirthTalentAdapter mindAdapter;
    private RebirthTalentAdapter imageAdapter;

    /**
     * Unspent pool, reloaded from talentDatas.getTalentPoint() in initiData and changed only by
     * setTalentPointTotalText; setBtCase compares next-step costs against it.
     */
    private int talentPointTotal;//总的天赋点
    /**
     * Null disables every limit check in this class; it is set in onCreate before initiData, which
     * reads it for resets and adapter construction.
     */
    private Integer talentPointLimit;//每项属性分配点数上限

    /**
     * Button images for the add and subtract buttons in their normal and gray states, passed
     * unchanged to each adapter.
     */
    private String talentPunctuateAddUrl;
    private String talentPunctuateSubUrl;
    private String talentPunctuateAddGray;
    private String talentPunctuateSubGray;
    /**
     * Called only from the Next button; when it is null the button does nothing.
     */
    private OnRebuildTalentPointListener rebuildListener;

    /**
     * Source of the cost tiers; when it is null no tier matches, so pool changes stop and
     * next-step costs come out as 0.
     */
    private LoginConfigEntity loginConfigEntity;


    /**
     * Can be set before or after show, since it is read only when Next is clicked.
     */
    public void setRebuildListener(OnRebuildTalentPointListener rebuildListener) {
        this.rebuildListener = rebuildListener;
    }

    /**
     * Only stores its arguments; views, adapters and the limit are built in onCreate.
     */
    public RebirthDialog(Context context, int themeResId, String bgHead, String bgBody, String bgEnd,
                         String talentPunctuateAddUrl, String talentPunctuateSubUrl,
                         String talentPunctuateAddGray, String talentPunctuateSubGray, RebirthTalentEntity talentDatas) {
        super(context, themeResId);
        this.context = context;
        this.bgHead = bgHead;
        this.bgBody = bgBody;
        this.bgEnd = bgEnd;
        this.talentDatas = talentDatas;
        this.talentPunctuateSubUrl = talentPunctuateSubUrl;
        this.talentPunctuateSubGray = talentPunctuateSubGray;
        this.talentPunctuateAddUrl = talentPunctuateAddUrl;
        this.talentPunctuateAddGray = talentPunctuateAddGray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while building, including a failed number parse, is only printed, and
        // setContentView is then never reached.
        try {
            // Because a non-null root is passed, the inflated layout is attached to the new
            // RelativeLayout and that wrapper is returned, so the wrapper is what setContentView
            // receives.
            View dialogView = View.inflate(context, R.layout.dialog_rebirth_event, new RelativeLayout(context));
            if (dialogView != null) {
                llHead = dialogView.findViewById(R.id.rebirth_ll_letterhead);
                llBody = dialogView.findViewById(R.id.rebirth_ll_letterbody);
                llEnd = dialogView.findViewById(R.id.rebirth_ll_letterend);
                tvTitle = dialogView.findViewById(R.id.rebirth_tv_title);
                llBodyTalent = dialogView.findViewById(R.id.rebirth_ll_body);
                tvBodyTitle = dialogView.findViewById(R.id.rebirth_tv_body_title);
                rvBodyTalent = dialogView.findViewById(R.id.rebirth_rv_body_list);
                llMindTalent = dialogView.findViewById(R.id.rebirth_ll_mind);
                tvMindTitle = dialogView.findViewById(R.id.rebirth_tv_mind_title);
                rvMindTalent = dialogView.findViewById(R.id.rebirth_rv_mind_list);
                llImageTalent = dialogView.findViewById(R.id.rebirth_ll_image);
                tvImageTitle = dialogView.findViewById(R.id.rebirth_tv_image_title);
                rvImageTalent = dialogView.findViewById(R.id.rebirth_rv_image_list);
                tvRebuild = dialogView.findViewById(R.id.rebirth_tv_rebuild);
                tvNext = dialogView.findViewById(R.id.rebirth_tv_next);
                vBodyTopLine = dialogView.findViewById(R.id.rebirth_v_body_top_line);
                vBodyBottomLine = dialogView.findViewById(R.id.rebirth_v_body_bottom_line);
                vMindTopLine = dialogView.findViewById(R.id.rebirth_v_mind_top_line);
                vMindBottomLine = dialogView.findViewById(R.id.rebirth_v_mind_bottom_line);
                vImageTopLine = dialogView.findViewById(R.id.rebirth_v_image_top_line);
                vImageBottomLine = dialogView.findViewById(R.id.rebirth_v_image_bottom_line);

            }
            //信纸背景
            if (llHead != null && !TextUtils.isEmpty(bgHead)) {
                // Each letter background is applied only when its view exists and its source is
                // non-empty, in the callback given to ImageLoad.
                ImageLoad.loadBitmap(context, bgHead, (bitmap) -> {
                    BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);//转换成drawable
                    llHead.setBackground(d);
                });
            }

            if (llBody != null && !TextUtils.isEmpty(bgBody)) {
                ImageLoad.loadBitmap(context, bgBody, (bitmap) -> {
                    BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);//转换成drawable
                    llBody.setBackground(d);
                });
            }

            if (llEnd != null && !TextUtils.isEmpty(bgEnd)) {
                ImageLoad.loadBitmap(context, bgEnd, (bitmap) -> {
                    BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);//转换成drawable
                    llEnd.setBackground(d);
                });
            }

            //天赋点背景色、条形分割线；
            if (llBodyTalent != null)
                llBodyTalent.setBackgroundColor(ContextCompat.getColor(context, R.color.property_body_frontbg));
            if (llMindTalent != null)
                llMindTalent.setBackgroundColor(ContextCompat.getColor(context, R.color.property_head_frontbg));
            if (llImageTalent != null)
                llImageTalent.setBackgroundColor(ContextCompat.getColor(context, R.color.property_figure_frontbg));

            // Each category gets its own panel color, and its top and bottom divider lines share
            // one matching color.
            if (vBodyTopLine != null)
                vBodyTopLine.setBackgroundColor(ContextCompat.getColor(context, R.color.property_body_rebirth_bg));
            if (vBodyBottomLine != null)
                vBodyBottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.property_body_rebirth_bg));
            if (vMindTopLine != null)
                vMindTopLine.setBackgroundColor(ContextCompat.getColor(context, R.color.property_head_bg));
            if (vMindBottomLine != null)
                vMindBottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.property_head_bg));
            if (vImageTopLine != null)
                vImageTopLine.setBackgroundColor(ContextCompat.getColor(context, R.color.property_figure_bg));
            if (vImageBottomLine != null)
                vImageBottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.property_figure_bg));

            //按钮背景颜色
            if (tvRebuild != null)
                Utils.setBgDrawable(getContext(), tvRebuild, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyLight());
            // Both buttons use one background, built by prefixing the event domain name to the
            // verify-light button path from EventLetterManager.
            if (tvNext != null)
                Utils.setBgDrawable(getContext(), tvNext, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyLight());

            if (tvRebuild != null) {
                tvRebuild.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Throws away all allocations: the pool is restored from talentDatas and
                        // all three adapters are rebuilt from the reset entities.
                        initiData(true);
                    }
                });
            }

            if (tvNext != null) {
                tvNext.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Values are collected at click time, so they reflect every change made
                        // since the last rebuild.
                        if (rebuildListener != null) {
                            List<TalentJsonEntity> talentJsonEntities = getTalentEntitys();
                            rebuildListener.onRebuildListener(talentJsonEntities);
                        }
                    }
                });
            }

            // Must run before initiData, since resetTalentDatas and the adapter constructors read
            // the limit; a parse failure falls to the catch.
            talentPointLimit = Integer.valueOf(Utils.getTalentPointMax());
            // First build passes false, so entity values already in talentDatas are kept.
            initiData(false);

            // Computes the initial gray states of every category against the starting pool; a null
            // adapter from an empty category is skipped.
            setBtCase(talentPointTotal, bodyAdapter);
            setBtCase(talentPointTotal, mindAdapter);
            setBtCase(talentPointTotal, imageAdapter);
            setContentView(dialogView);
            // Back and outside taps cannot close it, and no method in this class dismisses it.
            setCancelable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears every entity's allocation by setting its total and plus values to null, so setBtCase
     * treats it as untouched; subtract is grayed, add is enabled, and the limit flag is recomputed
     * from the base talentPoint. With a limit of 10, a talentPoint of "10" is flagged and "9" is
     * not. Null or empty category lists are skipped.
     */
    private void resetTalentDatas() {
        //重置数据
        if (talentDatas != null) {
            if (talentDatas.getBodyTalentEntities() != null && !talentDatas.getBodyTalentEntities().isEmpty()) {
                for (TalentEntity talentEntity : talentDatas.getBodyTalentEntities()) {
                    talentEntity.setTalentPointTotal(null);
                    talentEntity.setTalentPointPlus(null);
                    talentEntity.setSubtractGary(true);
                    talentEntity.setAddGary(false);
                    // With no base value or no limit, the entity is never flagged.
                    if (talentEntity.getTalentPoint() != null && talentPointLimit != null) {
                        int talentPoint = Integer.valueOf(talentEntity.getTalentPoint());
                        if (talentPoint >= talentPointLimit) {
                            talentEntity.setBeyoundLimit(true);
                        } else {
                            talentEntity.setBeyoundLimit(false);
                        }
                    } else {
                        talentEntity.setBeyoundLimit(false);
                    }
                }
            }

            // Same reset as the body list above.
            if (talentDatas.getMindTalentEntities() != null && !talentDatas.getMindTalentEntities().isEmpty()) {
                for (TalentEntity talentEntity : talentDatas.getMindTalentEntities()) {

                    talentEntity.setTalentPointTotal(null);
                    talentEntity.setTalentPointPlus(null);
                    talentEntity.setSubtractGary(true);
                    talentEntity.setAddGary(false);
                    if (talentEntity.getTalentPoint() != null && talentPointLimit != null) {
                        int talentPoint = Integer.valueOf(talentEntity.getTalentPoint());
                        if (talentPoint >= talentPointLimit) {
                            talentEntity.setBeyoundLimit(true);
                        } else {
                            talentEntity.setBeyoundLimit(false);
                        }
                    } else {
                        talentEntity.setBeyoundLimit(false);
                    }
                }
            }

            // Same reset as the body list above.
            if (talentDatas.getImageTalentEntities() != null && !talentDatas.getImageTalentEntities().isEmpty()) {
                for (TalentEntity talentEntity : talentDatas.getImageTalentEntities()) {

                    talentEntity.setTalentPointTotal(null);
                    talentEntity.setTalentPointPlus(null);
                    talentEntity.setSubtractGary(true);
                    talentEntity.setAddGary(false);
                    if (talentEntity.getTalentPoint() != null && talentPointLimit != null) {
                        int talentPoint = Integer.valueOf(talentEntity.getTalentPoint());
                        if (talentPoint >= talentPointLimit) {
                            talentEntity.setBeyoundLimit(true);
                        } else {
                            talentEntity.setBeyoundLimit(false);
                        }
                    } else {
                        talentEntity.setBeyoundLimit(false);
                    }
                }
            }
        }
    }


    /**
     * Builds or rebuilds the pool, title and three adapters from talentDatas; with reAssignment
     * true the entities are reset first.
     */
    private void initiData(boolean reAssignment) {

        // Reloaded on every call, so a rebuild uses the tier config stored at that moment.
        loginConfigEntity = SharedPreferencesUtils.getLoginConfigEntity();

        if (talentDatas != null) {

            // Skipped on the first build, so allocation values already on the entities are shown
            // as they are.
            if (reAssignment) {//重新分配
                resetTalentDatas();
            }

            // The pool always restarts from talentDatas, so a rebuild returns every spent point; a
            // value of "12" gives a pool of 12.
            if (tvTitle != null && !TextUtils.isEmpty(talentDatas.getTalentPoint())) {
                tvTitle.setText(context.getString(R.string.rebirth_title_talentpoint, talentDatas.getTalentPoint()));
                talentPointTotal = Integer.valueOf(talentDatas.getTalentPoint());
            } else {
                tvTitle.setText(context.getString(R.string.rebirth_title_talentpoint, "0"));
                talentPointTotal = 0;
            }


            //类型  1 体 2 智 3 魅
            if (rvBodyTalent != null && !talentDatas.getBodyTalentEntities().isEmpty()) {
                // A new adapter is created on every call and tagged as type 1 with the current
                // limit.
                rvBodyTalent.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
                bodyAdapter = new RebirthTalentAdapter(talentPunctuateAddUrl, talentPunctuateSubUrl, talentPunctuateAddGray, talentPunctuateSubGray, 1, talentPointLimit);
                RebirthHaveTalentPoint point = new RebirthHaveTalentPoint();
                // Add buttons start enabled only when the pool holds at least one point.
                if (talentPointTotal > 0) {
                    point.setHaveTalentPoint(true);
                } else {
                    point.setHaveTalentPoint(false);
                }
                bodyAdapter.setHaveTalentPoint(point);
                bodyAdapter.setBtGary(false);
                // The adapter reports the attribute's value after its step; the pool update is
                // done here, not in the adapter.
                bodyAdapter.setOnclickListener(new RebirthTalentAdapter.OnClickTalentPointButtonListener() {
                    @Override
                    public void onClickListener(boolean add, int talentPointPlus) {
                        if (talentPointTotal >= 0) {
                            setTalentPointTotalText(add, talentPointPlus, bodyAdapter);
                        }
                    }
                });
                // A pool change affects every category, so a refresh from any one adapter
                // recomputes all three; the callbacks read the adapter fields when they run, so
                // after a rebuild they reach the new adapters.
                bodyAdapter.setOnrefreshListener(new RebirthTalentAdapter.OnRefreshTalentPointButtonViewListener() {
                    @Override
                    public void onRefreshButtonView() {
                        setBtCase(talentPointTotal, bodyAdapter);
                        setBtCase(talentPointTotal, mindAdapter);
                        setBtCase(talentPointTotal, imageAdapter);
                    }
                });
                rvBodyTalent.setAdapter(bodyAdapter);
                // Data is given after the adapter is attached, so the list shows these entities at
                // once.
                bodyAdapter.setNewData(talentDatas.getBodyTalentEntities());
            }


            // Same setup as the body list, tagged as type 2.
            if (rvMindTalent != null && !talentDatas.getMindTalentEntities().isEmpty()) {
                rvMindTalent.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
                mindAdapter = new RebirthTalentAdapter(talentPunctuateAddUrl, talentPunctuateSubUrl, talentPunctuateAddGray, talentPunctuateSubGray, 2, talentPointLimit);
                RebirthHaveTalentPoint point = new RebirthHaveTalentPoint();
                if (talentPointTotal > 0) {
                    point.setHaveTalentPoint(true);
                } else {
                    point.setHaveTalentPoint(false);
                }
                mindAdapter.setHaveTalentPoint(point);
                mindAdapter.setBtGary(false);
                mindAdapter.setOnclickListener(new RebirthTalentAdapter.OnClickTalentPointButtonListener() {
                    @Override
                    public void onClickListener(boolean add, int talentPointPlus) {
                        if (talentPointTotal >= 0) {
                            setTalentPointTotalText(add, talentPointPlus, mindAdapter);
                        }
                    }
                });
                mindAdapter.setOnrefreshListener(new RebirthTalentAdapter.OnRefreshTalentPointButtonViewListener() {
                    @Override
                    public void onRefreshButtonView() {
                        setBtCase(talentPointTotal, bodyAdapter);
                        setBtCase(talentPointTotal, mindAdapter);
                        setBtCase(talentPointTotal, imageAdapter);
                    }
                });
                rvMindTalent.setAdapter(mindAdapter);
                mindAdapter.setNewData(talentDatas.getMindTalentEntities());
            }

            // Same setup as the body list, tagged as type 3.
            if (rvImageTalent != null && !talentDatas.getImageTalentEntities().isEmpty()) {
                rvImageTalent.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
                imageAdapter = new RebirthTalentAdapter(talentPunctuateAddUrl, talentPunctuateSubUrl, talentPunctuateAddGray, talentPunctuateSubGray, 3, talentPointLimit);
                RebirthHaveTalentPoint point = new RebirthHaveTalentPoint();
                if (talentPointTotal > 0) {
                    point.setHaveTalentPoint(true);
                } else {
                    point.setHaveTalentPoint(false);
                }
                imageAdapter.setHaveTalentPoint(point);
                imageAdapter.setBtGary(false);
                imageAdapter.setOnclickListener(new RebirthTalentAdapter.OnClickTalentPointButtonListener() {
                    @Override
                    public void onClickListener(boolean add, int talentPointPlus) {
                        if (talentPointTotal >= 0) {
                            setTalentPointTotalText(add, talentPointPlus, imageAdapter);
                        }
                    }
                });
                imageAdapter.setOnrefreshListener(new RebirthTalentAdapter.OnRefreshTalentPointButtonViewListener() {
                    @Override
                    public void onRefreshButtonView() {
                        setBtCase(talentPointTotal, bodyAdapter);
                        setBtCase(talentPointTotal, mindAdapter);
                        setBtCase(talentPointTotal, imageAdapter);
                    }
                });
                rvImageTalent.setAdapter(imageAdapter);
                imageAdapter.setNewData(talentDatas.getImageTalentEntities());
            }
        }
    }

    /**
     * 更改活动天赋点和总天赋点
     *
     * @param add             true 增加   false 减少
     * @param talentPointPlus 当前属性减加后的点数
     */
    private void setTalentPointTotalText(boolean add, int talentPointPlus, RebirthTalentAdapter currentAdapter) {
        // An empty pool cannot pay for a decrease, so every adapter gets the no-points state and
        // the pool and title stay as they are.
        if (talentPointTotal == 0 && !add) {//默认没有可用天赋点，直接减少某项属性的点数
            setCurrentTalentCase(false, false, false);
            return;
        } else if (talentPointTotal == 0 && add) {//默认没有可用天赋点，增加某项属性的点数才进
            // An empty pool with add skips the limit check and goes on to the tier lookup, which
            // grows the pool.
            setCurrentTalentCase(true, false, false);
        } else if (talentPointLimit != null && talentPointPlus > talentPointLimit ) {
            //达到了天赋点上限
            setCurrentTalentCase(true, true, true);
            // Above the limit, for example value 11 with limit 10, all adapters get gray and
            // beyond-limit flags and the pool is left unchanged; this check is reached only when
            // the pool is non-zero.
            return;
        }


        //可用增减天赋点数时
        boolean distributed = false;
        // Without a config or with no tiers, only the title is redrawn, with the pool unchanged.
        if (loginConfigEntity != null) {
            List<TalentConsumePointEntity> talentConsumePointEntities = loginConfigEntity.getTalentConsumeTalentPointModules();
            if ((talentConsumePointEntities != null) && (!talentConsumePointEntities.isEmpty())) {
                // Tiers are checked in list order and the first match wins; a tier without a min
                // value or a cost is skipped.
                for (TalentConsumePointEntity tier : talentConsumePointEntities
                        ) {
                    if (!TextUtils.isEmpty(tier.getMinVal()) && !TextUtils.isEmpty(tier.getTalentPoint())) {
                        int minAttrVal = Integer.valueOf(tier.getMinVal());
                        int necessAttrPointsumVal = Integer.valueOf(tier.getTalentPoint());
                        boolean inTier = false;
                        // A tier with a max covers min up to but not including max, so tier 0..10
                        // matches values 0 to 9 and value 10 falls to the next tier.
                        if ((tier.getMaxVal() != null) && (!TextUtils.isEmpty(tier.getMaxVal()))) {
                            Integer maxAttrVal = Integer.valueOf(tier.getMaxVal());
                            if ((minAttrVal < maxAttrVal) && (minAttrVal <= talentPointPlus)) {
                                if (maxAttrVal > talentPointPlus) {
                                    inTier = true;
                                }
                            } else if ((minAttrVal < maxAttrVal) && (minAttrVal <= talentPointPlus)) {
                                if (maxAttrVal <= talentPointPlus) {
                                }
                            }
                        } else {
                            // A tier without a max is open-ended and matches any value at or above
                            // its min.
                            if (minAttrVal <= talentPointPlus) {
                                inTier = true;
                            }
                        }

                        if (inTier) {
                            // Add returns the tier cost to the pool; a decrease takes the cost
                            // only when the pool can pay it, so with pool 5 and cost 2 the pool
                            // becomes 3.
                            if (add) {
                                setCurrentTalentCase(true, false, false);
                                talentPointTotal = talentPointTotal + necessAttrPointsumVal;
                            } else {
                                if (talentPointTotal >= necessAttrPointsumVal) {
                                    talentPointTotal = talentPointTotal - necessAttrPointsumVal;
                                } else {
                                    // The pool cannot pay, so the no-points state is set and the
                                    // method returns before the title is redrawn.
                                    setCurrentTalentCase(false, false, false);
                                    return;
                                }
                            }
                            distributed = true;
                            break;
                        }
                    }
                }

                // Grays the add buttons when the next step costs more than the pool now holds:
                // with tiers 0..10 at 1 and 10+ at 2, value 10 and pool 1, the next cost is 2, so
                // the state is (true, true, false).
                if (distributed) {
                    int costTalentPointNum = getNextConsumeTalentPointNum(talentPointPlus);
                    if (costTalentPointNum > talentPointTotal) {
                        setCurrentTalentCase(true, true, false);
                    } else {
                        setCurrentTalentCase(true, false, false);
                    }
                } else {
                    // No tier covered the value, so the pool is unchanged and the no-points state
                    // is sent.
                    setCurrentTalentCase(false, false, false);
                }
            }
        }

        //设置天赋点数
        tvTitle.setText(context.getString(R.string.rebirth_title_talentpoint, String.valueOf(talentPointTotal)));
    }


    /**
     * Sends one shared state object to the adapters of all categories that have entries, so a
     * change in one category always updates the buttons of every category. The clickable argument
     * is passed as the gray flag.
     */
    private void setCurrentTalentCase(boolean hasVal, boolean clickable, boolean beyoundLimit) {
        RebirthHaveTalentPoint talentPoint = new RebirthHaveTalentPoint();

        talentPoint.setHaveTalentPoint(hasVal);
        // The same object goes to both setHaveTalentPoint and setBeyoundLimit, so every adapter
        // gets one state per change.
        talentPoint.setBeyondLimit(beyoundLimit);
        if (bodyAdapter != null) {
            bodyAdapter.setHaveTalentPoint(talentPoint);
            bodyAdapter.setBtGary(clickable);
            bodyAdapter.setBeyoundLimit(talentPoint);
        }

        if (mindAdapter != null) {
            mindAdapter.setHaveTalentPoint(talentPoint);
            mindAdapter.setBtGary(clickable);
            mindAdapter.setBeyoundLimit(talentPoint);
        }

        if (imageAdapter != null) {
            imageAdapter.setHaveTalentPoint(talentPoint);
            imageAdapter.setBtGary(clickable);
            imageAdapter.setBeyoundLimit(talentPoint);
        }
    }

    /**
     * 获取属性值再增加一点时需要消耗的天赋点数，没有匹配的区间时返回0
     *
     * @param talentPointPlus 当前属性点数
     */
    private int getNextConsumeTalentPointNum(int talentPointPlus) {
        //获取增加后的项目的最小 属性值、上限属性值和消耗的天赋点
        int currentmaxAttrVal = talentPointPlus + 1;  //下一个属性值
        //获取该项在可投影后的条件内时所需要的天赋点消耗维度
        int attriPointsumNum = 0;
        if (loginConfigEntity != null) {
            List<TalentConsumePointEntity> talentConsumePointEntities = loginConfigEntity.getTalentConsumeTalentPointModules();

            if ((talentConsumePointEntities != null) && (!talentConsumePointEntities.isEmpty())) {
                for (TalentConsumePointEntity tier : talentConsumePointEntities
                        ) {
                    if (!TextUtils.isEmpty(tier.getMinVal()) && !TextUtils.isEmpty(tier.getTalentPoint())) {
                        int minAttrVal = Integer.valueOf(tier.getMinVal());

                        if ((tier.getMaxVal() != null) && (!TextUtils.isEmpty(tier.getMaxVal()))) {
                            Integer maxAttrVal = Integer.valueOf(tier.getMaxVal());

                            // Uses the same bounded and open-tier matching as
                            // setTalentPointTotalText, but for value plus one; with tiers 0..10 at
                            // 1 and 10+ at 2, input 9 looks up 10 and returns 2.
                            if ((minAttrVal < maxAttrVal) && (minAttrVal <= currentmaxAttrVal)) {
                                if (maxAttrVal > currentmaxAttrVal) {
                                    attriPointsumNum = Integer.valueOf(tier.getTalentPoint());
                                    break;
                                }
                            } else if ((minAttrVal < maxAttrVal) && (minAttrVal <= currentmaxAttrVal)) {
                                if (maxAttrVal <= currentmaxAttrVal) {
                                }
                            }
                        } else {
                            // An open-ended tier matches any next value at or above its min.
                            if (minAttrVal <= currentmaxAttrVal) {
                                attriPointsumNum = Integer.valueOf(tier.getTalentPoint());
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Returns 0 when there is no config, no tiers or no match, so callers treat the next step
        // as free and leave add enabled for any pool of zero or more.
        return attriPointsumNum;
    }

    /**
     * Recomputes each entry's gray and limit flags against the given pool, which shadows the field
     * of the same name, then hands the same list back to the adapter to redraw.
     */
    private void setBtCase(int talentPointTotal, RebirthTalentAdapter currentAdapter) {
        if (currentAdapter != null) {
            List<TalentEntity> newTalentDatas = currentAdapter.getData();
            for (TalentEntity talent : newTalentDatas) {
                // An entry with no total counts as unallocated; an entry with a null base value is
                // left unchanged.
                if (talent.getTalentPointTotal() == null || TextUtils.isEmpty(talent.getTalentPointTotal())) {
                    if (talent.getTalentPoint() != null) {
                        int talentPoint = Integer.valueOf(talent.getTalentPoint());
                        int currentTalentPoint = 0;
                        if (talent.getTalentPointPlus() != null && !TextUtils.isEmpty(talent.getTalentPointPlus())) {
                            currentTalentPoint = Integer.valueOf(talent.getTalentPointPlus());
                        }
                        // The current value is base plus added points, with plus taken as 0 when
                        // it is empty; base "8" and plus "1" give 9, whose next step is priced at
                        // 10.
                        int talentPointPlus = talentPoint + currentTalentPoint;
                        //可用天赋点不够下一次消耗时加按钮置灰
                        int costTalentPointNum = getNextConsumeTalentPointNum(talentPointPlus);
                        // Add is grayed when the pool cannot pay for the next step, and subtract
                        // stays grayed in both cases because nothing is allocated yet.
                        if (costTalentPointNum > talentPointTotal) {
                            talent.setAddGary(true);
                            talent.setSubtractGary(true);
                        } else {
                            talent.setAddGary(false);
                            talent.setSubtractGary(true);
                        }

                        // The limit flag uses the total when one is present and otherwise falls
                        // back to the base value.
                        if ((talent.getTalentPointTotal() != null) && (talentPointLimit != null)) {
                            int thisTalentPoint = Integer.valueOf(talent.getTalentPointTotal());
                            if (thisTalentPoint >= talentPointLimit) {
                                talent.setBeyoundLimit(true);
                            } else {
                                talent.setBeyoundLimit(false);
                            }
                        } else if ((talent.getTalentPoint() != null) && (talentPointLimit != null)) {
                            int thisTalentPoint = Integer.valueOf(talent.getTalentPoint());
                            if (thisTalentPoint >= talentPointLimit) {
                                talent.setBeyoundLimit(true);
                            } else {
                                talent.setBeyoundLimit(false);
                            }
                        } else {
                            talent.setBeyoundLimit(false);
                        }
                    }
                } else {
                    // An entry with a total has allocated points, so its total is the value the
                    // next step is priced from.
                    int talentPointPlus = Integer.valueOf(talent.getTalentPointTotal());
                    //可用天赋点不够下一次消耗时加按钮置灰
                    int costTalentPointNum = getNextConsumeTalentPointNum(talentPointPlus);
                    if (costTalentPointNum > talentPointTotal) {
                        talent.setAddGary(true);
                    } else {
                        talent.setAddGary(false);
                    }
                    // Subtract is enabled only while the entry holds points added in this dialog.
                    if ((Integer.valueOf(talent.getTalentPointPlus())) > 0) {
                        talent.setSubtractGary(false);
                    } else {
                        talent.setSubtractGary(true);
                    }

                    if ((talent.getTalentPointTotal() != null) && (talentPointLimit != null)) {
                        int thisTalentPoint = Integer.valueOf(talent.getTalentPointTotal());
                        // An entry at or above the limit is flagged, for example a total of 10
                        // with a limit of 10.
                        if (thisTalentPoint >= talentPointLimit) {
                            talent.setBeyoundLimit(true);
                        } else {
                            talent.setBeyoundLimit(false);
                        }
                    } else {
                        talent.setBeyoundLimit(false);
                    }

                }
            }
            // The same list is handed back so the adapter redraws the changed flags.
            currentAdapter.setNewData(newTalentDatas);
        }

    }

    /**
     * 收集三类天赋的属性名和分配后的属性值
     */
    private List<TalentJsonEntity> getTalentEntitys() {
        // Entries are added in body, mind, image order; a null adapter adds nothing, so the list
        // can be empty.
        List<TalentJsonEntity> talentJsonEntities = new ArrayList<>();

        if (bodyAdapter != null) {
            List<TalentEntity> newTalentDatas = bodyAdapter.getData();
            if (newTalentDatas != null && !newTalentDatas.isEmpty()) {
                for (TalentEntity talent : newTalentDatas) {
                    TalentJsonEntity talentJsonEntity = new TalentJsonEntity();
                    // An entry that has no allocated total reports its base value.
                    if (TextUtils.isEmpty(talent.getTalentPointTotal())) {
                        talentJsonEntity.setPropertyVal(talent.getTalentPoint());
                    } else {
                        talentJsonEntity.setPropertyVal(talent.getTalentPointTotal());
                    }
                    talentJsonEntity.setPropertyName(talent.getTalentName());
                    talentJsonEntities.add(talentJsonEntity);
                }
            }
        }

        if (mindAdapter != null) {
            List<TalentEntity> newTalentDatas = mindAdapter.getData();
            if (newTalentDatas != null && !newTalentDatas.isEmpty()) {
                for (TalentEntity talent : newTalentDatas) {
                    TalentJsonEntity talentJsonEntity = new TalentJsonEntity();
                    if (TextUtils.isEmpty(talent.getTalentPointTotal())) {
                        talentJsonEntity.setPropertyVal(talent.getTalentPoint());
                    } else {
                        talentJsonEntity.setPropertyVal(talent.getTalentPointTotal());
                    }
                    talentJsonEntity.setPropertyName(talent.getTalentName());
                    talentJsonEntities.add(talentJsonEntity);
                }
            }
        }

        if (imageAdapter != null) {
            List<TalentEntity> newTalentDatas = imageAdapter.getData();
            if (newTalentDatas != null && !newTalentDatas.isEmpty()) {
                for (TalentEntity talent : newTalentDatas) {
                    TalentJsonEntity talentJsonEntity = new TalentJsonEntity();
                    if (TextUtils.isEmpty(talent.getTalentPointTotal())) {
                        talentJsonEntity.setPropertyVal(talent.getTalentPoint());
                    } else {
                        talentJsonEntity.setPropertyVal(talent.getTalentPointTotal());
                    }
                    talentJsonEntity.setPropertyName(talent.getTalentName());
                    talentJsonEntities.add(talentJsonEntity);
                }
            }
        }
        return talentJsonEntities;
    }

    /**
     * Implemented by the caller to receive the collected values when Next is clicked; the dialog
     * stays open after the call.
     */
    public interface OnRebuildTalentPointListener {
        //点击下一步按钮时回调
        void onRebuildListener(List<TalentJsonEntity> talentEntitys);
    }

}
