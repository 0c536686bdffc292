/*
 * Builds a popup that shows a job's requirements to the player, styled by letter-paper settings,
 * with the NPC's avatar and title, age and sex rows, an ability grid and skill tags. The
 * constructor stores its arguments and calls initView at once, so all content is built when the
 * popup is created. The condition list is split by condition type: "1" entries become the age or
 * sex rows, found by property name. "2" entries fill the ability grid and "3" entries become skill
 * tags. Each entry's status decides which remark, if any, is shown. Tapping the close icon sets
 * the activity window alpha back to 1 and dismisses the popup.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment.choosejob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.ChooseJobDetailAbilityAdapter;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.view.TagGroup;
import com.fentevel.jnwtv.adopt.service.entity.ChooseJobCondition;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.UnLockNpcInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述：选择工种详情
 */

public class ChooseJobDetailPopupwindow extends PopupWindow {

    private UnLockNpcInfoEntity npcInfoEntity;//解锁工种时的npc基本信息
    private Context context;
    private List<ChooseJobCondition> workConditions;//声纤数据
    private boolean unLockNpc;//npc是否解锁
    private LoginConfigEventLetterPapers letterData;//信笺配置数据
    private Activity activity;

    /**
     * Every field is assigned before initView runs, because initView reads all of them.
     * setSkillList and setBackgroundAlpha read letterData, context and activity again later.
     */
    public ChooseJobDetailPopupwindow(Context context, UnLockNpcInfoEntity npcInfoEntity, List<ChooseJobCondition> workConditions, boolean unLockNpc, LoginConfigEventLetterPapers letterData, Activity activity) {
        this.context = context;
        this.npcInfoEntity = npcInfoEntity;
        this.workConditions = workConditions;
        this.unLockNpc = unLockNpc;
        this.letterData = letterData;
        this.activity = activity;
        initView();
    }

    /**
     * Inflates the layout with no parent, configures every section, and only then installs the
     * view and sets both sizes to wrap content. Any exception thrown on the way, such as
     * Color.parseColor rejecting a colour string, is printed and ends the build early, so
     * setContentView is not reached.
     */
    private void initView() {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_job_detail, null);
            ImageView ivAvatar = view.findViewById(R.id.pop_choose_job_iv_avatar);
            ImageView ivAvatarBg = view.findViewById(R.id.pop_choose_job_iv_avatar_bg);
            ImageView ivClose = view.findViewById(R.id.pop_choose_job_iv_close);
            TextView tvTitle = view.findViewById(R.id.pop_choose_job_tv_avatar_text);
            LinearLayout llCondition = view.findViewById(R.id.pop_choose_job_ll_condition);
            TextView tvConditionLine = view.findViewById(R.id.pop_choose_job_tv_condition);
            TextView tvOld = view.findViewById(R.id.pop_choose_job_tv_old);
            View vConditionTopLine = view.findViewById(R.id.pop_choose_job_v_condition_top_line);
            View vConditionBottomLine = view.findViewById(R.id.pop_choose_job_v_condition_bottom_line);
            TextView tvOldCondition = view.findViewById(R.id.pop_choose_job_tv_old_condition);
            TextView tvSex = view.findViewById(R.id.pop_choose_job_tv_sex);
            TextView tvSexCondition = view.findViewById(R.id.pop_choose_job_tv_sex_condition);
            TextView tvAbility = view.findViewById(R.id.pop_choose_job_tv_ability);
            View vAbilityTopLine = view.findViewById(R.id.pop_choose_job_v_ability_top_line);
            RecyclerView rvAbilityList = view.findViewById(R.id.pop_choose_job_rv_ability_list);
            TextView tvSkill = view.findViewById(R.id.pop_choose_job_tv_skills);
            View vSkillListLine = view.findViewById(R.id.pop_choose_job_v_skill_list_line);
            TagGroup tagSkillList = view.findViewById(R.id.pop_choose_job_tg_skill_list);
            LinearLayout ll_letter_start = view.findViewById(R.id.pop_choose_job_ll_letterstart);
            LinearLayout ll_letter_center = view.findViewById(R.id.pop_choose_job_ll_lettercenter);
            LinearLayout ll_letter_end = view.findViewById(R.id.pop_choose_job_ll_letterend);

            // All theming comes from letterData, so with null letter data the backgrounds, frame,
            // text colours and close icon keep their layout defaults.
            if (letterData != null) {
                if (ll_letter_start != null) {
                    // The letter background is split into a head, body and end strip. Each strip
                    // gets its background inside the loader callback, wrapped in a BitmapDrawable
                    // that uses the context's resources.
                    ImageLoad.loadBitmap(context, letterData.getWorkDetailBgiHead(), bitmap ->
                            ll_letter_start.setBackground(new BitmapDrawable(context.getResources(), bitmap)));
                }
                if (ll_letter_center != null) {
                    ImageLoad.loadBitmap(context, letterData.getWorkDetailBgiBody(), bitmap ->
                            ll_letter_center.setBackground(new BitmapDrawable(context.getResources(), bitmap)));
                }
                if (ll_letter_end != null) {
                    ImageLoad.loadBitmap(context, letterData.getWorkDetailBgiEnd(), bitmap ->
                            ll_letter_end.setBackground(new BitmapDrawable(context.getResources(), bitmap)));
                }

                //头像背景图框：npc已解锁且有头像时为正常样式，否则为灰色
                if (ivAvatarBg != null && npcInfoEntity != null) {
                    // The frame is grey when the NPC has no head image or is still locked. It is
                    // normal only when both conditions hold: the NPC is unlocked and has an image.
                    if (TextUtils.isEmpty(npcInfoEntity.getNpcHeadImg()) || !unLockNpc) {
                        ImageLoad.loadShowImage(context, letterData.getWorkDetailNpcHeadGrey(), ivAvatarBg);
                    } else {
                        ImageLoad.loadShowImage(context, letterData.getWorkDetailNpcHeadNormal(), ivAvatarBg);
                    }
                } else {
                    // The grey frame is also used when there is no frame view or no NPC info.
                    ImageLoad.loadShowImage(context, letterData.getWorkDetailNpcHeadGrey(), ivAvatarBg);
                }

                // One parsed colour is shared by the title and all section headings. A string that
                // parseColor cannot read throws IllegalArgumentException, which the outer catch
                // handles.
                int mainTextColor = Color.parseColor(letterData.getMainTextColor());
                if (tvTitle != null) {
                    tvTitle.setTextColor(mainTextColor);
                }
                if (tvConditionLine != null) {
                    tvConditionLine.setTextColor(mainTextColor);
                }
                if (tvOld != null) {
                    tvOld.setTextColor(mainTextColor);
                }
                if (tvSex != null) {
                    tvSex.setTextColor(mainTextColor);
                }
                if (tvAbility != null) {
                    tvAbility.setTextColor(mainTextColor);
                }
                if (tvSkill != null) {
                    tvSkill.setTextColor(mainTextColor);
                }
                if (ivClose != null) {
                    ImageLoad.loadShowImage(context, letterData.getSectionReturnIcon(), ivClose);
                }

            }

            // Title choice: an unlocked NPC with a non-empty nameplate uses content1 formatted
            // with that nameplate. An unlocked NPC with an empty nameplate keeps the layout's
            // text. A locked NPC uses content3. With no NPC info, content2 is used if unlocked and
            // content3 if locked.
            if (npcInfoEntity != null) {
                if (ivAvatar != null && !TextUtils.isEmpty(npcInfoEntity.getNpcHeadImg())) {
                    ImageLoad.loadShowImage(context, npcInfoEntity.getNpcHeadImg(), ivAvatar);
                } else {
                    ivAvatar.setImageResource(R.drawable.work_detail_npc_head);
                }
                if (tvTitle != null) {
                    if (unLockNpc) {
                        if (npcInfoEntity != null) {
                            if (!TextUtils.isEmpty(npcInfoEntity.getNameplate())) {
                                tvTitle.setText(context.getString(R.string.choose_job_detail_title_content1, npcInfoEntity.getNameplate()));
                            }
                        } else {
                            tvTitle.setText(R.string.choose_job_detail_title_content2);
                        }
                    } else {
                        tvTitle.setText(R.string.choose_job_detail_title_content3);
                    }
                }
            } else {
                if (unLockNpc) {
                    tvTitle.setText(R.string.choose_job_detail_title_content2);
                } else {
                    tvTitle.setText(R.string.choose_job_detail_title_content3);
                }
            }

            // The alpha is set back to 1 before dismiss, so the activity is fully opaque again
            // once the popup closes.
            if (ivClose != null) {
                ivClose.setOnClickListener(v -> {
                    setBackgroundAlpha(1f);
                    dismiss();
                });
            }

            // The condition block and its divider lines are shown only when the age view exists
            // and the list has entries. Otherwise all four are hidden.
            if (tvOld != null && workConditions != null && !workConditions.isEmpty()) {
                llCondition.setVisibility(View.VISIBLE);
                vConditionTopLine.setVisibility(View.VISIBLE);
                vConditionBottomLine.setVisibility(View.VISIBLE);
                tvConditionLine.setVisibility(View.VISIBLE);
                // getWorkCondition returns null when no type "1" condition is named 年龄; the line
                // then stays empty.
                ChooseJobCondition workOldCondition = getWorkCondition(workConditions, true);

                // Age text is built by appending. For example, name "年龄", opt ">=", limit "18"
                // gives "年龄:>=18岁". An opt of "=" is dropped, giving "年龄:18岁", and status UNLIMIT
                // gives "年龄:不限".
                if (workOldCondition != null) {
                    if (!TextUtils.isEmpty(workOldCondition.getPropertyName())) {
                        tvOld.setText(workOldCondition.getPropertyName() + ":");
                    }
                    if (!TextUtils.isEmpty(workOldCondition.getStatus()) && workOldCondition.getStatus().equals("UNLIMIT")) {
                        tvOld.append("不限");
                    } else {
                        if (!TextUtils.isEmpty(workOldCondition.getOpt()) && !workOldCondition.getOpt().equals("=")) {
                            tvOld.append(workOldCondition.getOpt());
                        }

                        if (!TextUtils.isEmpty(workOldCondition.getLimitVal())) {
                            tvOld.append(workOldCondition.getLimitVal() + "岁");
                        }
                    }
                    // setTextData switches on the status string, so it is called only when the
                    // status is non-empty.
                    if (!TextUtils.isEmpty(workOldCondition.getStatus())) {
                        if (tvOldCondition != null) {
                            setTextData(tvOldCondition, workOldCondition);
                        }
                    }
                }

                // The sex row follows the age row's pattern but has no operator and no unit. Name
                // "性别" with limit "男" gives "性别:男".
                ChooseJobCondition workSexCondition = getWorkCondition(workConditions, false);

                if (workSexCondition != null) {
                    if (!TextUtils.isEmpty(workSexCondition.getPropertyName())) {
                        tvSex.setText(workSexCondition.getPropertyName() + ":");
                    }
                    if (!TextUtils.isEmpty(workSexCondition.getStatus()) && workSexCondition.getStatus().equals("UNLIMIT")) {
                        tvSex.append("不限");
                    } else if (!TextUtils.isEmpty(workSexCondition.getLimitVal())) {
                        tvSex.append(workSexCondition.getLimitVal());
                    }
                    if (!TextUtils.isEmpty(workSexCondition.getStatus())) {
                        if (tvSexCondition != null)
                            setTextData(tvSexCondition, workSexCondition);
                    }
                }
            } else {
                vConditionTopLine.setVisibility(View.GONE);
                vConditionBottomLine.setVisibility(View.GONE);
                llCondition.setVisibility(View.GONE);
                tvConditionLine.setVisibility(View.GONE);
            }

            // getConditions returns null for a null or empty list, and an empty list when no entry
            // has type "2". Either way the ability heading, grid and line are hidden.
            List<ChooseJobCondition> abilityList = getConditions(workConditions, "2");

            if (abilityList != null && !abilityList.isEmpty()) {
                tvAbility.setVisibility(View.VISIBLE);
                rvAbilityList.setVisibility(View.VISIBLE);
                vAbilityTopLine.setVisibility(View.VISIBLE);
                // The grid has two columns, laid out vertically and not reversed.
                rvAbilityList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
                // The adapter receives letterData so that the grid items can use the same theme.
                ChooseJobDetailAbilityAdapter abilityAdapter = new ChooseJobDetailAbilityAdapter(letterData);
                rvAbilityList.setAdapter(abilityAdapter);
                abilityAdapter.setNewData(abilityList);
            } else {
                tvAbility.setVisibility(View.GONE);
                rvAbilityList.setVisibility(View.GONE);
                vAbilityTopLine.setVisibility(View.GONE);
            }

            // Skills are the type "3" entries. They get the same show-or-hide handling as
            // abilities, with the tag group in place of the grid.
            List<ChooseJobCondition> skillList = getConditions(workConditions, "3");

            if (skillList != null && !skillList.isEmpty()) {
                tvSkill.setVisibility(View.VISIBLE);
                tagSkillList.setVisibility(View.VISIBLE);
                vSkillListLine.setVisibility(View.VISIBLE);
                setSkillList(tagSkillList, skillList);
            } else {
                tvSkill.setVisibility(View.GONE);
                tagSkillList.setVisibility(View.GONE);
                vSkillListLine.setVisibility(View.GONE);
            }

            // The content view is installed only after every section's visibility is settled.
            // Wrap-content width and height let the popup size itself to those visible sections.
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one styled tag per skill in list order. The base text comes from the skill's name and
     * limit value, and it is followed by an optional remark suffix. The base part gets the main
     * text colour and the remark gets the red colour resource.
     */
    private void setSkillList(TagGroup tagSkillList, List<ChooseJobCondition> skillList) {
        if (skillList != null && tagSkillList != null) {
            if (!skillList.isEmpty()) {
                List<SpannableString> tags = new ArrayList();
                for (ChooseJobCondition skill : skillList) {
                    String contentString = context.getResources().getString(R.string.choose_job_detail_skill_text_model, skill.getPropertyName(), skill.getLimitVal());
                    String rankString = "";
                    if (!TextUtils.isEmpty(skill.getStatus())) {
                        // Only UNSATISFIED and PROPERTY_NOT_EXISTS add a remark, with the
                        // low-level and nothing wording respectively. Any other status leaves
                        // rankString empty, so the tag is all main colour.
                        switch (skill.getStatus()) {
                            case "UNSATISFIED"://low
                                rankString = context.getString(R.string.choose_job_detail_skill_item_remark, context.getString(R.string.choose_job_detail_skill_level_low));
                                break;
                            case "PROPERTY_NOT_EXISTS"://null
                                rankString = context.getString(R.string.choose_job_detail_skill_item_remark, context.getString(R.string.choose_job_detail_skill_nothing));
                                break;
                        }
                    }
                    SpannableString tagString = new SpannableString(contentString + rankString);
                    int tagColor = Color.parseColor(letterData.getMainTextColor());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(tagColor);
                    // The spans split the text at contentString.length(). For a 6-character base
                    // and a 4-character remark, [0,6) is the main colour and [6,10) is red.
                    // INCLUSIVE_EXCLUSIVE extends a span to text typed at its start but not at its
                    // end.
                    tagString.setSpan(foregroundColorSpan, 0, contentString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (!TextUtils.isEmpty(rankString)) {
                        int color = context.getResources().getColor(R.color.choose_job_detail_red);
                        ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(color);
                        tagString.setSpan(foregroundColorSpanRed, contentString.length(), contentString.length() + rankString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    tags.add(tagString);
                }

                // The pink property colour is parsed once after the loop and passed to both
                // TagGroup calls.
                int propertyBg = Color.parseColor(letterData.getPropertyColorPink());

                tagSkillList.setTextbackgroundColor(propertyBg);

                tagSkillList.setTags(propertyBg, tags);
            }
        }
    }

    /**
     * Maps a condition status to its remark view. Only UNSATISFIED ("不符") and PROPERTY_NOT_EXISTS
     * ("未获得") show text. SATISFIED, UNLIMIT and any unknown status hide the view.
     */
    private void setTextData(TextView remarkText, ChooseJobCondition condition) {
        switch (condition.getStatus()) {
            //满足要求
            case "SATISFIED":
                remarkText.setVisibility(View.GONE);
                break;
            //不满足要求
            case "UNSATISFIED":
                remarkText.setText(context.getString(R.string.choose_job_detail_skill_item_remark, "不符"));
                remarkText.setVisibility(View.VISIBLE);
                break;
            //未拥有这项声纤
            case "PROPERTY_NOT_EXISTS":
                remarkText.setText(context.getString(R.string.choose_job_detail_skill_item_remark, "未获得"));
                remarkText.setVisibility(View.VISIBLE);
                break;
            //不限
            case "UNLIMIT":
                remarkText.setVisibility(View.GONE);
                break;
            default:
                remarkText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the first type "1" condition, in list order, whose property name is "年龄" when the
     * flag is true or "性别" when it is false. Entries with an empty type or name are skipped, and
     * null is returned if nothing matches. The list must not be null; the only caller checks that
     * first.
     */
    private ChooseJobCondition getWorkCondition(List<ChooseJobCondition> conditions, boolean getOldCondition) {
        if (conditions.isEmpty()) return null;
        for (ChooseJobCondition condition : conditions) {
            if (!TextUtils.isEmpty(condition.getConditionType()) && condition.getConditionType().equals("1") && !TextUtils.isEmpty(condition.getPropertyName())) {
                if (getOldCondition) {
                    if (condition.getPropertyName().equals("年龄")) {
                        return condition;
                    }
                } else {
                    if (condition.getPropertyName().equals("性别")) {
                        return condition;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns null for a null or empty input, and otherwise a new list, possibly empty, of the conditions
     * whose type equals the given one, in input order.
     */
    private List<ChooseJobCondition> getConditions(List<ChooseJobCondition> conditions, String type) {
        if (conditions == null || conditions.isEmpty()) return null;
        List<ChooseJobCondition> conditionList = new ArrayList<>();
        for (ChooseJobCondition condition : conditions) {
            if (!TextUtils.isEmpty(condition.getConditionType()) && condition.getConditionType().equals(type)) {
                conditionList.add(condition);
            }
        }
        return conditionList;
    }

    /**
     * 主要是用来设置窗口背景色透明度改变
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {

        // Sets the alpha of the whole activity window's layout attributes, where 1f is fully
        // opaque and lower values are more transparent. The modified attributes must be set back
        // with setAttributes for the change to apply. With no activity the call does nothing.
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow()
                    .getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        }
    }


}
