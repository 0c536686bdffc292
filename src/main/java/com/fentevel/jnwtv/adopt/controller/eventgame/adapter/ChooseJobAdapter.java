/*
 * Binds each job entry of a job-choosing list into an item_choose_job row. setViewResource first
 * applies default colours, background pictures, label styles and the button look from the shared
 * letter-paper config. convert then fills the name, company, salary, up to three effect labels and
 * the action button, and overrides some colours for rows that are not chosen. The button's shown
 * text doubles as the row's state: clicking a 详情 button opens the single shared
 * ChooseJobDetailPopupwindow, centred on the given background layout. Clicking a row whose button
 * shows other text also opens it, while clicking such a button goes to the registered
 * TakeOfficeOnClickListener.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.choosejob.ChooseJobDetailPopupwindow;
import com.fentevel.jnwtv.adopt.core.base.adapter.XSingleAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.listener.NoDoubleClickListener;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.ChooseJobCondition;
import com.fentevel.jnwtv.adopt.service.entity.ChooseJobEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.OptionEffectsEntity;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleCopyWriterModulesEntity;
import com.fentevel.jnwtv.adopt.service.entity.UnLockNpcInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职位列表
 */
public class ChooseJobAdapter extends XSingleAdapter<ChooseJobEntity> {
    /**
     * Theme config holding colour strings and picture urls, read on every bind; when it is null,
     * setViewResource returns without styling anything.
     */
    private LoginConfigEventLetterPapers letterData;
    /**
     * Anchor the detail popup is shown centred on; when it is null, showDetail still builds and
     * stores the popup but never shows it.
     */
    private FrameLayout flBackground;
    /**
     * Only passed through to each detail popup that showDetail builds.
     */
    private Activity activity;
    /**
     * One popup shared by all rows. Both click handlers check isShowing on it, so while it is
     * open, clicks on any row or button are ignored. showDetail replaces it with a new instance
     * each time.
     */
    private ChooseJobDetailPopupwindow jobDetailPopupwindow;
    /**
     * Supplies the button texts for the current job and for a chosen job; it is read at bind time,
     * so a change shows only once rows are rebound.
     */
    private SeasonSettleCopyWriterModulesEntity mSeasonSettleCopyWriterModulesEntity;

    /**
     * 获取季度结算文案
     *
     * @return
     */
    public SeasonSettleCopyWriterModulesEntity getSeasonSettleCopyWriterModulesEntity() {
        return mSeasonSettleCopyWriterModulesEntity;
    }

    /**
     * 设置季度结算文案
     *
     * @param seasonSettleCopyWriterModulesEntity
     */
    public void setSeasonSettleCopyWriterModulesEntity(SeasonSettleCopyWriterModulesEntity seasonSettleCopyWriterModulesEntity) {
        mSeasonSettleCopyWriterModulesEntity = seasonSettleCopyWriterModulesEntity;
    }

    /**
     * 上任按钮的点击监听
     */
    private TakeOfficeOnClickListener takeOfficeOnClickListener;

    /**
     * The listener receives the row's entity when the button is clicked while showing anything
     * other than 详情, including the single-space fallback text.
     */
    public void setTakeOfficeOnClickListener(TakeOfficeOnClickListener takeOfficeOnClickListener) {
        this.takeOfficeOnClickListener = takeOfficeOnClickListener;
    }

    public ChooseJobAdapter(LoginConfigEventLetterPapers letterData, FrameLayout flBackground, Activity activity) {
        super(R.layout.item_choose_job);
        this.letterData = letterData;
        this.flBackground = flBackground;
        this.activity = activity;
    }

    /**
     * Styles the row before the null-item check, so a null entry gets only that styling. An
     * exception while binding, such as Color.parseColor rejecting a colour string, is printed and
     * leaves the rest of this row unbound.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChooseJobEntity item) {
        if (baseViewHolder == null) return;
        try {
            LinearLayout llChooseJobBg = baseViewHolder.itemView.findViewById(R.id.item_ll_choose_job_bg);
            TextView tvChooseJobName = baseViewHolder.itemView.findViewById(R.id.item_tv_choose_job_name);
            TextView tvChooseJobCompany = baseViewHolder.itemView.findViewById(R.id.item_tv_choose_job_company);
            TextView tvChooseJobMoney = baseViewHolder.itemView.findViewById(R.id.item_tv_choose_job_money);
            TextView tvChooseJobLabel1 = baseViewHolder.itemView.findViewById(R.id.item_tv_choose_job_label1);
            TextView tvChooseJobLabel2 = baseViewHolder.itemView.findViewById(R.id.item_tv_choose_job_label2);
            TextView tvChooseJobLabel3 = baseViewHolder.itemView.findViewById(R.id.item_tv_choose_job_label3);
            TextView tvChooseJobTakeOffice = baseViewHolder.itemView.findViewById(R.id.item_tv_choose_job_takeoffice);
            ImageView ivChooseJobNew = baseViewHolder.itemView.findViewById(R.id.item_iv_choose_job_new);
            setViewResource(item, llChooseJobBg, tvChooseJobName, tvChooseJobCompany, tvChooseJobMoney, tvChooseJobLabel1, tvChooseJobLabel2, tvChooseJobLabel3, tvChooseJobTakeOffice);
            if (item == null) return;

            // Listeners are set again on every bind because each one closes over this row's item
            // and views, and rows are recycled.
            setItemClickLinstener(baseViewHolder, item, tvChooseJobTakeOffice);
            if (tvChooseJobName != null) {
                if (item.getJobName() != null && !TextUtils.isEmpty(item.getJobName())) {
                    tvChooseJobName.setText(item.getJobName());
                } else {
                    tvChooseJobName.setText(" ");
                }
                // Colour 0 is fully transparent and is what the name gets when the string is
                // empty. For a row that is not chosen, this replaces the otherTextColor set in
                // setViewResource with assTextColor; a chosen row keeps the earlier colour.
                int colorInt = 0;
                // 已选中的岗位颜色不做此处理
                boolean isCurrent = item.isChoose();
                if (!isCurrent) {
                    if (!TextUtils.isEmpty(letterData.getAssTextColor())) {
                        colorInt = Color.parseColor(letterData.getAssTextColor());
                    }
                    tvChooseJobName.setTextColor(colorInt);
                }
            }
            if (tvChooseJobCompany != null) {
                if (item.getCompany() != null && !TextUtils.isEmpty(item.getCompany())) {
                    tvChooseJobCompany.setText(item.getCompany());
                } else {
                    tvChooseJobCompany.setText(" ");
                }
            }
            if (tvChooseJobMoney != null) {
                // Null or empty parts become "", so with no description the text is just the
                // amount formatted by Utils.companynum followed by 元.
                String salaryDesc = !TextUtils.isEmpty(item.getSalaryDesc()) ? item.getSalaryDesc() : "";
                String money = !TextUtils.isEmpty(item.getMoney()) ? item.getMoney() : "";
                money = Utils.companynum(money);
                tvChooseJobMoney.setText(salaryDesc + money + "元");
                // Chosen rows get examThemeTextColor, matching setViewResource, and others get
                // assTextColor; an empty string for the applicable colour leaves 0, which is
                // transparent.
                int colorInt = 0;
                boolean isCurrent = item.isChoose();
                if (isCurrent) {
                    if (!TextUtils.isEmpty(letterData.getExamThemeTextColor()))
                        colorInt = Color.parseColor(letterData.getExamThemeTextColor());
                } else {
                    if (!TextUtils.isEmpty(letterData.getAssTextColor()))
                        colorInt = Color.parseColor(letterData.getAssTextColor());
                }
                tvChooseJobMoney.setTextColor(colorInt);
            }

            // 设置标签数据
            setLabelData(item, tvChooseJobLabel1, tvChooseJobLabel2, tvChooseJobLabel3);

            // 设置上任按钮数据
            setBtTakeOfficeData(item, tvChooseJobTakeOffice);

            // Set in both branches so a recycled row does not keep the marker of the job it showed
            // before.
            if (ivChooseJobNew != null) {
                if (item.isNew()) {
                    ivChooseJobNew.setVisibility(View.VISIBLE);
                } else {
                    ivChooseJobNew.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 列表Item点击监听
     *
     * @param baseViewHolder
     * @param item
     */
    private void setItemClickLinstener(BaseViewHolder baseViewHolder, ChooseJobEntity item, TextView tvTakeOffice) {
        // The detail opens only when no popup is showing and the button text is non-empty and not
        // 详情. A row whose button shows 详情 therefore does nothing on a row click and opens its
        // detail only through the button. A stored popup that is no longer showing is dismissed
        // and dropped before a new one is built.
        baseViewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (jobDetailPopupwindow == null || !jobDetailPopupwindow.isShowing()) {
                    String currentStatus = null;
                    if (tvTakeOffice != null) {
                        currentStatus = (String) tvTakeOffice.getText();
                    }

                    if (!TextUtils.isEmpty(currentStatus) && !currentStatus.equals("详情")) {
                        if (jobDetailPopupwindow != null) {
                            jobDetailPopupwindow.dismiss();
                            jobDetailPopupwindow = null;
                        }
                        showDetail(item);
                    }
                }
            }
        });
    }

    private void showDetail(ChooseJobEntity item) {
        // Either value is passed to the popup as null when the entity has none.
        UnLockNpcInfoEntity npcInfoEntity = null;
        if (item.getUnlockNpcInfo() != null) {
            npcInfoEntity = item.getUnlockNpcInfo();
        }

        List<ChooseJobCondition> conditionList = null;
        if (item.getWorkConditions() != null) {
            conditionList = item.getWorkConditions();
        }

        boolean npcUnlock = item.getNeedNpcUnlock();
        // Stored in the shared field before being shown, so the isShowing checks in both click
        // handlers see it; the background is dimmed to 0.4 alpha while it is shown.
        jobDetailPopupwindow = new ChooseJobDetailPopupwindow(mContext, npcInfoEntity, conditionList, npcUnlock, letterData, activity);
        if (flBackground != null && jobDetailPopupwindow != null) {
            jobDetailPopupwindow.setBackgroundAlpha(0.4f);
            jobDetailPopupwindow.showAtLocation(flBackground, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 设置按钮上的文案
     *
     * @param item
     */
    private void setBtTakeOfficeData(ChooseJobEntity item, TextView tvTakeOffice) {
        // A current job shows btnPresentWork; otherwise a chosen job shows btnSwitchWork, and any
        // other job shows the literal 详情. A missing copy entity or an empty text gives a single
        // space, which a button click treats as a take-office action and a row click treats as a
        // request for the detail.
        if (tvTakeOffice == null) return;

        boolean isCurrentJob = item.isCurrentJob();
        if (isCurrentJob) {
            if (mSeasonSettleCopyWriterModulesEntity != null && !TextUtils.isEmpty(mSeasonSettleCopyWriterModulesEntity.getBtnPresentWork())) {
                tvTakeOffice.setText(mSeasonSettleCopyWriterModulesEntity.getBtnPresentWork());
            } else {
                tvTakeOffice.setText(" ");
            }
        } else {
            boolean isSelected = item.isChoose();
            if (isSelected) {
                if (mSeasonSettleCopyWriterModulesEntity != null && !TextUtils.isEmpty(mSeasonSettleCopyWriterModulesEntity.getBtnSwitchWork())) {
                    tvTakeOffice.setText(mSeasonSettleCopyWriterModulesEntity.getBtnSwitchWork());
                } else {
                    tvTakeOffice.setText(" ");
                }
            } else {
                tvTakeOffice.setText("详情");
            }

        }

        // The text is read back at click time rather than captured now, so the handler follows
        // whatever the latest bind set. Clicks are ignored while the shared popup is showing.
        tvTakeOffice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (jobDetailPopupwindow != null && jobDetailPopupwindow.isShowing())
                    return;
                String currentStatus = (String) tvTakeOffice.getText();
                switch (currentStatus) {
                    case "详情":
                        showDetail(item);
                        break;
                    default:
                        if (takeOfficeOnClickListener != null) {
                            takeOfficeOnClickListener.takeOfficeListener(item);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 设置标签数据
     *
     * @param item
     * @param tvChooseJobLabel1
     * @param tvChooseJobLabel2
     * @param tvChooseJobLabel3
     */
    private void setLabelData(ChooseJobEntity item, TextView tvChooseJobLabel1, TextView tvChooseJobLabel2, TextView tvChooseJobLabel3) {
        // Only effects whose id is non-empty and not 金钱 count. The first 技能 effect fills label 3;
        // other effects fill label 1 first and label 2 after it, and each needs a non-empty
        // property data type. Labels read id + opt + v. Example: filtered types [other, 技能, other]
        // fill labels 1, 3 and 2 in that order, while [other, other, other] puts the first in
        // label 1 and writes the third over the second in label 2.
        List<OptionEffectsEntity> effectsList;
        if (!item.getEffects().isEmpty()) {
            effectsList = filterEffectsByMoney(item.getEffects());
            if (effectsList.size() > 0) {

                boolean isLable1Show = false;
                boolean isLable2Show = false;
                boolean isLable3Show = false;
                // The exit check at the top of each pass runs before get(i), so i never reaches
                // the list size. With four or more effects, the fourth and later ones are ignored.
                for (int i = 0; i <= 3; i++) {
                    // Once the effects, or the first three of them, are looked at, labels 1 and 2
                    // are shown only if they were filled.
                    if (i == effectsList.size() || i == 3) {
                        // 刷新前两个标签的显示状态
                        if (isLable1Show) {
                            tvChooseJobLabel1.setVisibility(View.VISIBLE);
                        } else {
                            tvChooseJobLabel1.setVisibility(View.GONE);
                        }

                        if (isLable2Show) {
                            tvChooseJobLabel2.setVisibility(View.VISIBLE);
                        } else {
                            tvChooseJobLabel2.setVisibility(View.GONE);
                        }
                        break;
                    }
                    OptionEffectsEntity optionEffectsEntity = effectsList.get(i);
                    // An effect with an empty property data type fills no label but still uses up
                    // one of the three passes.
                    if (optionEffectsEntity.getPropertyType().equals("技能")) {
                        if (!TextUtils.isEmpty(optionEffectsEntity.getPropertyDataType()) && tvChooseJobLabel3 != null && !isLable3Show) {
                            isLable3Show = true;
                            tvChooseJobLabel3.setText(optionEffectsEntity.getId() + optionEffectsEntity.getOpt() + optionEffectsEntity.getV());
                        }
                    } else {
                        if (!isLable1Show) {
                            if (!TextUtils.isEmpty(optionEffectsEntity.getPropertyDataType()) && tvChooseJobLabel1 != null) {
                                isLable1Show = true;
                                tvChooseJobLabel1.setText(optionEffectsEntity.getId() + optionEffectsEntity.getOpt() + optionEffectsEntity.getV());
                            }
                        } else {
                            if (!TextUtils.isEmpty(optionEffectsEntity.getPropertyDataType()) && tvChooseJobLabel2 != null) {
                                isLable2Show = true;
                                tvChooseJobLabel2.setText(optionEffectsEntity.getId() + optionEffectsEntity.getOpt() + optionEffectsEntity.getV());
                            }
                        }
                    }
                }

                // Label 3's visibility is settled after the loop, from whether any examined 技能
                // effect filled it.
                if (isLable3Show) {
                    tvChooseJobLabel3.setVisibility(View.VISIBLE);
                } else {
                    tvChooseJobLabel3.setVisibility(View.GONE);
                }

            } else {
                // The raw list had effects, but each was 金钱 or had no id, so all three labels are
                // hidden.
                tvChooseJobLabel1.setVisibility(View.GONE);
                tvChooseJobLabel2.setVisibility(View.GONE);
                tvChooseJobLabel3.setVisibility(View.GONE);
            }
        } else {
            tvChooseJobLabel1.setVisibility(View.GONE);
            tvChooseJobLabel2.setVisibility(View.GONE);
            tvChooseJobLabel3.setVisibility(View.GONE);
        }
    }

    /**
     * 过滤金钱属性
     *
     * @param list
     * @return
     */
    private List<OptionEffectsEntity> filterEffectsByMoney(List<OptionEffectsEntity> list) {
        // Builds a new list and leaves the entity's own list untouched; null or empty input gives
        // an empty list. Example: ids [金钱, A, empty] keep only A.
        if (list != null && !list.isEmpty()) {
            List<OptionEffectsEntity> ls = new ArrayList<>();
            for (OptionEffectsEntity entity : list) {
                if (!TextUtils.isEmpty(entity.getId()) && !entity.getId().equals("金钱")) {
                    ls.add(entity);
                }
            }
            return ls;
        }
        return new ArrayList<>();
    }

    private void setViewResource(ChooseJobEntity item, LinearLayout llChooseJobBg, TextView tvChooseJobName, TextView tvChooseJobCompany, TextView tvChooseJobMoney, TextView tvChooseJobLabel1, TextView tvChooseJobLabel2, TextView tvChooseJobLabel3, TextView tvChooseJobTakeOffice) {
        // Applies default styling that convert partly overrides afterwards: otherTextColor for the
        // name, assTextColor for the company and examThemeTextColor for the money, then each
        // label's colours, provisional visibility and the button look. It runs before convert's
        // null-item check; initLabel1 to 3 treat a null item as not chosen, and initBtTakeOffice
        // gives it colour 0 and no picture.
        if (letterData == null) return;
        // 背景图片
        if (llChooseJobBg != null) {
            setBgImg(item, llChooseJobBg);
        }

        int nameColorInt = 0;
        if (tvChooseJobName != null) {
            if (!TextUtils.isEmpty(letterData.getOtherTextColor())) {
                nameColorInt = Color.parseColor(letterData.getOtherTextColor());
            }
            tvChooseJobName.setTextColor(nameColorInt);
        }
        int companyColorInt = 0;
        if (tvChooseJobCompany != null) {
            if (!TextUtils.isEmpty(letterData.getAssTextColor())) {
                companyColorInt = Color.parseColor(letterData.getAssTextColor());
            }
            tvChooseJobCompany.setTextColor(companyColorInt);
        }
        int moneyColorInt = 0;
        if (tvChooseJobMoney != null) {
            if (!TextUtils.isEmpty(letterData.getExamThemeTextColor())) {
                moneyColorInt = Color.parseColor(letterData.getExamThemeTextColor());
            }
            tvChooseJobMoney.setTextColor(moneyColorInt);
        }
        // 设置标签
        if (tvChooseJobLabel1 != null) {
            initLabel1(item, tvChooseJobLabel1);
        }
        if (tvChooseJobLabel2 != null) {
            initLabel2(item, tvChooseJobLabel2);
        }
        if (tvChooseJobLabel3 != null) {
            initLabel3(item, tvChooseJobLabel3);
        }

        // 设置上任按钮
        if (tvChooseJobTakeOffice != null) {
            initBtTakeOffice(tvChooseJobTakeOffice, item);
        }
    }

    /**
     * 设置上任按钮
     *
     * @param tvChooseJobTakeOffice
     * @param item
     */
    private void initBtTakeOffice(TextView tvChooseJobTakeOffice, ChooseJobEntity item) {
        // A current job that is also chosen, and any job that is not current, get otherTextColor
        // on the pink button picture. A current job that is not chosen gets assTextColor on the
        // grey picture. A null item or empty config values leave colour 0, which is transparent,
        // and an empty url.
        String bgUrl = "";
        int colorInt = 0;
        if (item != null) {
            boolean isCurrent = item.isCurrentJob();
            if (isCurrent) {
                boolean isChoose = item.isChoose();
                if (isChoose) {
                    if (!TextUtils.isEmpty(letterData.getOtherTextColor())) {
                        colorInt = Color.parseColor(letterData.getOtherTextColor());
                    }
                    if (!TextUtils.isEmpty(letterData.getWorkButtonPink())) {
                        bgUrl = letterData.getWorkButtonPink();
                    }
                } else {
                    if (!TextUtils.isEmpty(letterData.getAssTextColor())) {
                        colorInt = Color.parseColor(letterData.getAssTextColor());
                    }
                    if (!TextUtils.isEmpty(letterData.getWorkButtonGray())) {
                        bgUrl = letterData.getWorkButtonGray();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(letterData.getOtherTextColor())) {
                    colorInt = Color.parseColor(letterData.getOtherTextColor());
                }
                if (!TextUtils.isEmpty(letterData.getWorkButtonPink())) {
                    bgUrl = letterData.getWorkButtonPink();
                }
            }
        }
        tvChooseJobTakeOffice.setTextColor(colorInt);
        // An empty url skips loading, so the view keeps the background it had before it was
        // recycled; a picture that comes after the row was rebound to another picture is dropped.
        tvChooseJobTakeOffice.setTag(bgUrl);
        if (!TextUtils.isEmpty(bgUrl)) {
            String url = bgUrl;
            ImageLoad.loadBitmap(mContext, url, bitmap -> {
                if (url.equals(tvChooseJobTakeOffice.getTag()))
                    tvChooseJobTakeOffice.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
            });
        }
    }

    /**
     * 初始化第三个标签
     *
     * @param item
     * @param tvChooseJobLabel3
     */
    private void initLabel3(ChooseJobEntity item, TextView tvChooseJobLabel3) {
        // Chosen rows get mainTextColor text on a propertyColorBlue background, and others get
        // assTextColor on propertyColorGrey; an empty config string leaves that colour at 0, which
        // is transparent.
        int colorInt = 0;
        int backgroundColorInt = 0;
        boolean isCurrent = item != null && item.isChoose();
        if (isCurrent) {
            if (!TextUtils.isEmpty(letterData.getMainTextColor())) {
                colorInt = Color.parseColor(letterData.getMainTextColor());
            }
            if (!TextUtils.isEmpty(letterData.getPropertyColorBlue())) {
                backgroundColorInt = Color.parseColor(letterData.getPropertyColorBlue());
            }
        } else {
            if (!TextUtils.isEmpty(letterData.getAssTextColor())) {
                colorInt = Color.parseColor(letterData.getAssTextColor());
            }
            if (!TextUtils.isEmpty(letterData.getPropertyColorGrey())) {
                backgroundColorInt = Color.parseColor(letterData.getPropertyColorGrey());
            }
        }

        tvChooseJobLabel3.setTextColor(colorInt);
        tvChooseJobLabel3.setBackgroundColor(backgroundColorInt);
    }

    /**
     * 初始化第二个标签
     *
     * @param item
     * @param tvChooseJobLabel2
     */
    private void initLabel2(ChooseJobEntity item, TextView tvChooseJobLabel2) {
        // Colours match label 1; the label is made visible here when the raw effect list has at
        // least two entries. With an empty list its visibility is left as it was, and setLabelData
        // later sets the final state from the filtered list.
        int colorInt = 0;
        int backgroundColorInt = 0;
        boolean isCurrent = item != null && item.isChoose();
        if (isCurrent) {
            if (!TextUtils.isEmpty(letterData.getMainTextColor())) {
                colorInt = Color.parseColor(letterData.getMainTextColor());
            }
            if (!TextUtils.isEmpty(letterData.getPropertyColorPink())) {
                backgroundColorInt = Color.parseColor(letterData.getPropertyColorPink());
            }
        } else {
            if (!TextUtils.isEmpty(letterData.getAssTextColor())) {
                colorInt = Color.parseColor(letterData.getAssTextColor());
            }
            if (!TextUtils.isEmpty(letterData.getPropertyColorGrey())) {
                backgroundColorInt = Color.parseColor(letterData.getPropertyColorGrey());
            }
        }

        tvChooseJobLabel2.setTextColor(colorInt);
        tvChooseJobLabel2.setBackgroundColor(backgroundColorInt);

        if (item != null && !item.getEffects().isEmpty()) {
            if (item.getEffects().size() >= 2) {
                tvChooseJobLabel2.setVisibility(View.VISIBLE);
            } else {
                tvChooseJobLabel2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化第一个标签
     *
     * @param item
     * @param tvChooseJobLabel1
     */
    private void initLabel1(ChooseJobEntity item, TextView tvChooseJobLabel1) {
        // Chosen rows get mainTextColor on propertyColorPink, and others get assTextColor on
        // propertyColorGrey. A non-empty raw effect list makes the label visible here, before
        // setLabelData decides from the filtered list.
        int colorInt = 0;
        int backgroundColorInt = 0;
        boolean isCurrent = item != null && item.isChoose();
        if (isCurrent) {
            if (!TextUtils.isEmpty(letterData.getMainTextColor())) {
                colorInt = Color.parseColor(letterData.getMainTextColor());
            }
            if (!TextUtils.isEmpty(letterData.getPropertyColorPink())) {
                backgroundColorInt = Color.parseColor(letterData.getPropertyColorPink());
            }
        } else {
            if (!TextUtils.isEmpty(letterData.getAssTextColor())) {
                colorInt = Color.parseColor(letterData.getAssTextColor());
            }
            if (!TextUtils.isEmpty(letterData.getPropertyColorGrey())) {
                backgroundColorInt = Color.parseColor(letterData.getPropertyColorGrey());
            }
        }

        tvChooseJobLabel1.setTextColor(colorInt);
        tvChooseJobLabel1.setBackgroundColor(backgroundColorInt);
        if (item != null && !item.getEffects().isEmpty()) {
            if (item.getEffects().size() >= 1) {
                tvChooseJobLabel1.setVisibility(View.VISIBLE);
            } else {
                tvChooseJobLabel1.setVisibility(View.GONE);
            }
        }
    }

    private void setBgImg(ChooseJobEntity item, LinearLayout llChooseJobBg) {
        // The current-job test comes first, so a job that is both current and chosen gets
        // workBgiPresent; otherwise chosen jobs get workBgiOther and the rest get workBgiGrey. The
        // load is started on every bind, whatever the url.
        String bgUrl;
        if (item != null && item.isCurrentJob()) {
            bgUrl = letterData.getWorkBgiPresent();
        } else if (item.isChoose()) {
            bgUrl = letterData.getWorkBgiOther();
        } else {
            bgUrl = letterData.getWorkBgiGrey();
        }
        // A picture that comes after the row was rebound to a job with another picture is dropped.
        llChooseJobBg.setTag(bgUrl);
        ImageLoad.loadBitmap(mContext, bgUrl, bitmap -> {
            if (bgUrl.equals(llChooseJobBg.getTag()))
                llChooseJobBg.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
        });
    }

    /**
     * Receives the entity of the row whose button was clicked while showing text other than 详情.
     */
    public interface TakeOfficeOnClickListener {
        void takeOfficeListener(ChooseJobEntity entity);
    }
}
