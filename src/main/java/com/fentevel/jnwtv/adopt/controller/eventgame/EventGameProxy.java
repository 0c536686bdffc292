package com.fentevel.jnwtv.adopt.controller.eventgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.createrole.CreateRoleActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.animation.EventGameAnimationImpl;
import com.fentevel.jnwtv.adopt.controller.eventgame.animation.EventGameAnimationManager;
import com.fentevel.jnwtv.adopt.controller.eventgame.dialog.MysteryEventDialog;
import com.fentevel.jnwtv.adopt.controller.eventgame.dialog.RebirthBirthdayDialog;
import com.fentevel.jnwtv.adopt.controller.eventgame.dialog.RebirthDialog;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.InviteNPCFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.LetterAsideFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.LetterAsideMultiSelectFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.LetterAsideSingleSelectFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.MineAsideDialogFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.NPCAsideDialogFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.NPCMultiSelectionDialogFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.NPCSingleSelectionDialogFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.ProcessConflictFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.TestPaperMultiFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.TestPaperSingleFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.choosejob.ChooseJobFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.SettlementEventFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.DialogEventFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.EventFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.TestPaperFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.proxy.AbsProxy;
import com.fentevel.jnwtv.adopt.core.config.manager.ActivityManager;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.interfaces.IAnswerExamListener;
import com.fentevel.jnwtv.adopt.core.interfaces.IHandinListener;
import com.fentevel.jnwtv.adopt.core.interfaces.IHandleWorkChoice;
import com.fentevel.jnwtv.adopt.core.interfaces.IWorkListListener;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.DataManager;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.utils.tools.SyncHandler;
import com.fentevel.jnwtv.adopt.core.view.dialog.ProgressDialogUtil;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;
import com.fentevel.jnwtv.adopt.service.core.callback.ApiCallback;
import com.fentevel.jnwtv.adopt.service.core.response.ResponseSubscriber;
import com.fentevel.jnwtv.adopt.service.entity.AddFragmentEventEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChangeInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.DialogEntity;
import com.fentevel.jnwtv.adopt.service.entity.EventInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.EventMarqueesEntity;
import com.fentevel.jnwtv.adopt.service.entity.ExamAnswerEntity;
import com.fentevel.jnwtv.adopt.service.entity.HandinEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoadingStateEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigSeasonDatesEntity;
import com.fentevel.jnwtv.adopt.service.entity.MarqueeListEntity;
import com.fentevel.jnwtv.adopt.service.entity.NpcInteractNpcEntity;
import com.fentevel.jnwtv.adopt.service.entity.QuestionsEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionWorksEntity;
import com.fentevel.jnwtv.adopt.service.entity.TalentJsonEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;
import com.google.gson.Gson;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the event game screen: fetches game state from the API, chooses which event
 * fragment to show, and styles the letter views from the cached login config. Fragments are handed
 * to the screen by posting an AddFragmentEventEntity on the default EventBus rather than being
 * attached here.
 */
public class EventGameProxy extends AbsProxy<EventGameListener> {

    //缓存当前季节
    private String currentSeasonStr = null;

    public EventGameProxy(Activity aActivity) {
        super(aActivity);
    }

    public void setActionPower(String aActionPower) {
    }

    public void setCalendar(String aDate, TextView aYearTextView, TextView aMonthTextView, TextView aDayTextView) {
    }

    public void setReturnClickListener(ImageView backImg) {
        if (backImg == null) return;
        backImg.setOnClickListener((v) -> {
            getListener().returnCallBack();
        });
    }

    /**
     * 设置信件风格
     *
     * @param aYear
     * @param aBackImg
     * @param aClender
     * @param aPortrait
     * @param aBgiActionPower
     * @param aActionPowerBar
     * @param aSeasonLayout
     */
    public void setLetterConfig(String aYear, ImageView aBackImg, ImageView aClender, ImageView aPortrait, ImageView aBgiActionPower, ProgressBar aActionPowerBar, LinearLayout aSeasonLayout) {
        if (TextUtils.isEmpty(aYear)) return;
        LoginConfigEventLetterPapers aData = getLetterConfigByYear(aYear);
        if (aData == null) return;
        if (TextUtils.isEmpty(EventLetterManager.getDomainName())) return;
        //设置返回
        if (aBackImg != null && context != null)
            ImageLoad.loadShowImage(context, EventLetterManager.getDomainName() + aData.getIcoReturn(), aBackImg);
        if (aPortrait != null && context != null)
            ImageLoad.loadShowImage(context, EventLetterManager.getDomainName() + aData.getFrameHead(), aPortrait);
        if (aBgiActionPower != null && context != null)
            ImageLoad.loadShowImage(context, EventLetterManager.getDomainName() + aData.getBgiActionPower(), aBgiActionPower);
        if (aActionPowerBar != null)
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + aData.getActionPowerColor(), aBitmap -> {
                if (context == null || context.getResources() == null) return;
                aActionPowerBar.setProgressDrawable(new BitmapDrawable(context.getResources(), aBitmap));
            });
    }

    public void setLetterTextColor(String aYear, TextView aTextView) {
        if (TextUtils.isEmpty(aYear)) return;
        LoginConfigEventLetterPapers aData = getLetterConfigByYear(aYear);
        if (aData == null) return;
        if (aTextView != null && !TextUtils.isEmpty(aData.getOtherTextColor())) {
            aTextView.setTextColor(Color.parseColor(aData.getOtherTextColor()));
        }
    }

    public void setLetterThemView(InfoEntity aInfoEntity,
                                  TextView aSeason,
                                  ImageView aSeasonIcon,
                                  View aBar,
                                  LinearLayout aLetterTop,
                                  LinearLayout aLetterBody,
                                  LinearLayout aLetterBottom,
                                  TextSwitcher aSwitcher,
                                  TextView aAge) {
        if (aInfoEntity == null || aInfoEntity.getStage() == null) return;
        String date = aInfoEntity.getStage().getDate();
        // Stage dates are expected as "yyyy-MM-dd". A shorter split returns early and leaves the
        // current season styling untouched. A null date throws here, since only the stage itself
        // is null-checked.
        String[] aSplitStr = date.split("-");
        if (aSplitStr == null || aSplitStr.length < 3) return;
        String year = aSplitStr[0];
        String month = aSplitStr[1];
        String day = aSplitStr[2];

        LoginConfigEventLetterPapers aLetterConfig = getLetterConfigByYear(year);
        LoginConfigEntity aLoginConfig = SharedPreferencesUtils.getLoginConfigEntity();
        // The letter config is matched by year. If no paper covers this year, no season styling is
        // applied at all.
        if (aLetterConfig == null || aLoginConfig.getSeasonDates() == null) return;
        //找到与后台关联的季节
        List<LoginConfigSeasonDatesEntity> aList = aLoginConfig.getSeasonDates();
        // With no season table configured, spring styling is used as the default.
        if (aList == null || aList.isEmpty()) {
            setLetterSeasonView(aLetterConfig.getSeasonSpringTextColor(),
                    aLetterConfig.getSeasonSpringIcon(),
                    aLetterConfig.getSeasonSpringHead(),
                    aLetterConfig.getSeasonSpringBody(),
                    aLetterConfig.getSeasonSpringEnd(),
                    aLetterConfig.getSeasonSpringMarquee(), aSeason, aSeasonIcon, aBar, aLetterTop, aLetterBody, aLetterBottom, aSwitcher);
            return;
        }
        for (LoginConfigSeasonDatesEntity aBean : aList) {
            // Season bounds are "MM-dd" with no year. A bound that does not split into two parts
            // is left as "", and Integer.valueOf then throws NumberFormatException.
            if (TextUtils.isEmpty(aBean.getStartDate()) || TextUtils.isEmpty(aBean.getEndDate())) continue;
            String startDateStr = aBean.getStartDate();
            String[] startDateArray = startDateStr.split("-");
            String startMonth = "";
            String startDate = "";
            if (startDateArray.length == 2) {
                startMonth = startDateArray[0];
                startDate = startDateArray[1];
            }

            String endDateStr = aBean.getEndDate();
            String[] endDateArray = endDateStr.split("-");
            String endMonth = "";
            String endDate = "";
            if (endDateArray.length == 2) {
                endMonth = endDateArray[0];
                endDate = endDateArray[1];
            }

            Integer iStartMonth = Integer.valueOf(startMonth);
            Integer iStartDate = Integer.valueOf(startDate);
            Integer iYear = Integer.valueOf(year);
            Integer iMonth = Integer.valueOf(month);
            Integer iDay = Integer.valueOf(day);
            Integer iEndMonth = Integer.valueOf(endMonth);
            Integer iEndDate = Integer.valueOf(endDate);
            String start = null;
            String end = null;
            // Example of a season that crosses the year end, running 12-01 to 03-01. For
            // 2020-01-15 the range becomes 2019-12-01 to 2020-03-01, and so it does for any day
            // of the end month itself (March here). For 2020-12-10 it becomes 2020-12-01 to
            // 2021-03-01.
            if (iStartMonth > iEndMonth) { //开始月份大    跨年
                if (iStartMonth > iMonth && iEndMonth >= iMonth) { //上一年
                    start = (iYear - 1) + "-" + startDateStr;
                    end = year + "-" + endDateStr;
                } else if (iStartMonth <= iMonth && iEndMonth < iMonth) {
                    start = year + "-" + startDateStr;
                    end = (iYear + 1) + "-" + endDateStr;
                }
            } else if (iStartMonth == iEndMonth) {
                //开始月份等于结束月份 不计算区间
            } else {  //开始月份  小时
                start = year + "-" + startDateStr;
                end = year + "-" + endDateStr;
            }
            long time1 = Utils.getTimeByDate(start);
            long time2 = Utils.getTimeByDate(end);
            long time3 = Utils.getTimeByDate(date);
            // The range is half-open: the start date is inside the season and the end date is not.
            if (time1 <= time3 && time3 < time2) {
                // currentSeasonStr is cached across calls. The views are restyled only when the
                // season changes, so the first match of an unchanged season returns without
                // touching them.
                if (TextUtils.isEmpty(currentSeasonStr)) {
                    currentSeasonStr = aBean.getSeason();
                    break;
                } else if (!currentSeasonStr.equals(aBean.getSeason())) {
                    currentSeasonStr = aBean.getSeason();
                    break;
                } else if (currentSeasonStr.equals(aBean.getSeason())) {
                    return;
                }
            }
        }
        // Reached when no range matched on the first call, or when only the empty case set the
        // season. Spring is the fallback.
        if (TextUtils.isEmpty(currentSeasonStr)) {
            setLetterSeasonView(aLetterConfig.getSeasonSpringTextColor(),
                    aLetterConfig.getSeasonSpringIcon(),
                    aLetterConfig.getSeasonSpringHead(),
                    aLetterConfig.getSeasonSpringBody(),
                    aLetterConfig.getSeasonSpringEnd(),
                    aLetterConfig.getSeasonSpringMarquee(), aSeason, aSeasonIcon, aBar, aLetterTop, aLetterBody, aLetterBottom, aSwitcher);
            return;
        }
        // Season keys are the upper-case names that come from the config. Any other value falls
        // back to spring.
        switch (currentSeasonStr) {
            case "SPRING":
                setLetterSeasonView(aLetterConfig.getSeasonSpringTextColor(),
                        aLetterConfig.getSeasonSpringIcon(),
                        aLetterConfig.getSeasonSpringHead(),
                        aLetterConfig.getSeasonSpringBody(),
                        aLetterConfig.getSeasonSpringEnd(),
                        aLetterConfig.getSeasonSpringMarquee(), aSeason, aSeasonIcon, aBar, aLetterTop, aLetterBody, aLetterBottom, aSwitcher);
                break;
            case "SUMMER":
                setLetterSeasonView(aLetterConfig.getSeasonSummerTextColor(),
                        aLetterConfig.getSeasonSummerIcon(),
                        aLetterConfig.getSeasonSummerHead(),
                        aLetterConfig.getSeasonSummmerBody(),
                        aLetterConfig.getSeasonSummerEnd(),
                        aLetterConfig.getSeasonSummerMarquee(), aSeason, aSeasonIcon, aBar, aLetterTop, aLetterBody, aLetterBottom, aSwitcher);
                break;
            case "AUTUMN":
                setLetterSeasonView(aLetterConfig.getSeasonAutumnTextColor(),
                        aLetterConfig.getSeasonAutumnIcon(),
                        aLetterConfig.getSeasonAutumnHead(),
                        aLetterConfig.getSeasonAutumnBody(),
                        aLetterConfig.getSeasonAutumnEnd(),
                        aLetterConfig.getSeasonAutumnMarquee(), aSeason, aSeasonIcon, aBar, aLetterTop, aLetterBody, aLetterBottom, aSwitcher);
                break;
            case "WINTER":
                setLetterSeasonView(aLetterConfig.getSeasonWinterTextColor(),
                        aLetterConfig.getSeasonWinterIcon(),
                        aLetterConfig.getSeasonWinterHead(),
                        aLetterConfig.getSeasonWinterBody(),
                        aLetterConfig.getSeasonWinterEnd(),
                        aLetterConfig.getSeasonWinterMarquee(), aSeason, aSeasonIcon, aBar, aLetterTop, aLetterBody, aLetterBottom, aSwitcher);
                break;
            default:
                setLetterSeasonView(aLetterConfig.getSeasonSpringTextColor(),
                        aLetterConfig.getSeasonSpringIcon(),
                        aLetterConfig.getSeasonSpringHead(),
                        aLetterConfig.getSeasonSpringBody(),
                        aLetterConfig.getSeasonSpringEnd(),
                        aLetterConfig.getSeasonSpringMarquee(), aSeason, aSeasonIcon, aBar, aLetterTop, aLetterBody, aLetterBottom, aSwitcher);
                break;
        }
    }

    /**
     * Applies one season's color and its four background images. Each image is a path relative to
     * EventLetterManager's domain. A null or empty asset skips that view and leaves its previous
     * look.
     */
    private void setLetterSeasonView(String aColor, String aSeasonIcon, String aTop, String aMinddle, String aBottom, String aMarquee, TextView aSeason, ImageView aImgSeasonIcon, View aBar, LinearLayout aLetterTop, LinearLayout aLetterBody, LinearLayout aLetterBottom, TextSwitcher aTextSwitch) {
        //设置季节图标
        if (aImgSeasonIcon != null && !TextUtils.isEmpty(aSeasonIcon)) {
            ImageLoad.loadShowImage(context, EventLetterManager.getDomainName() + aSeasonIcon, aImgSeasonIcon);
        }
        //季节文字
        if (aSeason != null && aBar != null && !TextUtils.isEmpty(aColor)) {
            int colorInt = Color.parseColor(aColor);
            aSeason.setTextColor(colorInt);
            aBar.setBackgroundColor(colorInt);
        }
        //上面的LinearLayout
        if (aLetterTop != null && !TextUtils.isEmpty(aTop)) {
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + aTop, aBitmap -> {
                // The bitmap arrives asynchronously, so the context may be gone by the time it is
                // applied.
                if (context == null || context.getResources() == null) return;
                aLetterTop.setBackground(new BitmapDrawable(context.getResources(), aBitmap));
            });
        }

        //中间的LinearLayout
        if (aLetterBody != null && !TextUtils.isEmpty(aMinddle)) {
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + aMinddle, aBitmap -> {
                if (context == null || context.getResources() == null) return;
                aLetterBody.setBackground(new BitmapDrawable(context.getResources(), aBitmap));
            });
        }
        //下面的LinearLayout
        if (aLetterBottom != null && !TextUtils.isEmpty(aBottom)) {
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + aBottom, aBitmap -> {
                if (context == null || context.getResources() == null) return;
                aLetterBottom.setBackground(new BitmapDrawable(context.getResources(), aBitmap));
            });
        }
        //设置切换器
        if (aTextSwitch != null && !TextUtils.isEmpty(aMarquee)) {
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + aMarquee, aBitmap -> {
                if (context == null || context.getResources() == null) return;
                aTextSwitch.setBackground(new BitmapDrawable(context.getResources(), aBitmap));
            });
        }
    }


    /**
     * 设置用户信息
     *
     * @param aInfoEntity
     * @param aHeadImageView
     * @param aGenderImageView
     * @param aNameTextView
     * @param aAgeTextView
     * @param aStatusTextView
     * @param aMoneyTextView
     * @param aYearTextView
     * @param aMonthTextView
     * @param aDayTextView
     * @param aActionPower
     */
    public void setUserInfo(InfoEntity aInfoEntity, ImageView aHeadImageView, ImageView aGenderImageView, TextView aNameTextView,
                            TextView aAgeTextView, TextView aStatusTextView, TickerView aMoneyTextView,
                            TextView aYearTextView, TextView aMonthTextView, TextView aDayTextView, ProgressBar aActionPower) {
        if (aInfoEntity == null) return;
        String aDate = null;
        // Properties are matched by display name. Every branch except "主状态" tests the name, but
        // that one tests the type and shows the name itself as the status text. Because it is
        // placed before "年龄" and "行动力", a status-typed property with one of those names is shown
        // as status instead.
        if (aInfoEntity.getUserRole() != null && !aInfoEntity.getUserRole().getProperties().isEmpty()) {
            for (UserPropertiesEntity aUserPropertiesEntity : aInfoEntity.getUserRole().getProperties()) {
                if (!TextUtils.isEmpty(aUserPropertiesEntity.getPropertyName())) {
                    if (aUserPropertiesEntity.getPropertyName().equals("头像")) {//头像
                        setAvatar(EventLetterManager.getDomainName() + aUserPropertiesEntity.getPropertyVal(), aHeadImageView);
                    } else if (aUserPropertiesEntity.getPropertyName().equals("姓名")) {//姓名
                        setContentText(aUserPropertiesEntity.getPropertyVal(), aNameTextView);
                    } else if (aUserPropertiesEntity.getPropertyName().equals("出生年月日")) {//出生年月日
                        aDate = aUserPropertiesEntity.getPropertyVal();
                    } else if (aUserPropertiesEntity.getPropertyName().equals("性别")) {//性别
                        setGender(aUserPropertiesEntity.getPropertyVal(), aGenderImageView);
                    } else if (aUserPropertiesEntity.getPropertyName().equals("金钱")) {//金钱
                        setMoney(aUserPropertiesEntity.getPropertyVal(), aMoneyTextView);
                    } else if (aUserPropertiesEntity.getPropertyType().equals("主状态")) {//主状态
                        setContentText(aUserPropertiesEntity.getPropertyName(), aStatusTextView);
                    } else if (aUserPropertiesEntity.getPropertyName().equals("年龄")) {//年龄
                        setAgeText(aUserPropertiesEntity.getPropertyVal(), aAgeTextView);
                    } else if (aUserPropertiesEntity.getPropertyName().equals("行动力")) {//行动力
                        // The action power value must be an integer string, or Integer.valueOf
                        // throws. aActionPower is not null-checked.
                        aActionPower.setProgress(Integer.valueOf(aUserPropertiesEntity.getPropertyVal()));
                    }
                }
            }
        }
        if (aInfoEntity.getStage() != null) {
            // The birth date is collected from the properties above and passed along, but it is
            // not used inside setDateText.
            setDateText(aInfoEntity.getStage().getDate(), aYearTextView, aMonthTextView, aDayTextView, aAgeTextView, aDate);
        }
    }

    private void setDateText(String aDate, TextView aYearTextView, TextView aMonthTextView, TextView aDayTextView, TextView aAgeTextView, String aBirthDate) {
        if (TextUtils.isEmpty(aDate)) return;
        if (aYearTextView == null) return;
        //每次加载数据都会刷新年份  设置纸张配置
        String[] arrys = aDate.split("-");// set date
        if (arrys.length >= 3) {
            String year = arrys[0];
            aYearTextView.setText(year);
            // Every data load re-applies the letter paper for the stage year, through the
            // listener.
            getListener().initLetterConfig(year);
        }
    }

    /**
     * The age is worked out as aAge's year minus the birth year. For example, "2020" with a birth
     * date of "2008-05-01" shows 12. Both inputs must be numeric.
     */
    private void setAgeText(String aAge, TextView aAgeTextView, String aBirthDate) {
        if (TextUtils.isEmpty(aAge)) return;
        if (TextUtils.isEmpty(aBirthDate)) return;
        if (aAgeTextView == null) return;
        String[] arrys = aBirthDate.split("-");// set date
        if (arrys.length >= 3) {
            String birthDay = arrys[0];//出生年份
            int ageInt = Integer.valueOf(aAge) - Integer.valueOf(birthDay);
            setAgeText(String.valueOf(ageInt), aAgeTextView);
        }
    }

    private void setContentText(String aContent, TextView aContentTextView) {
        if (TextUtils.isEmpty(aContent)) return;
        if (aContentTextView == null) return;
        aContentTextView.setText(aContent);
    }

    /**
     * 设置钱
     *
     * @param aGold
     * @param aMoneyTextView
     */
    private void setMoney(String aGold, TickerView aMoneyTextView) {
        if (aMoneyTextView == null) return;
        if (TextUtils.isEmpty(aGold)) {
            // An empty amount is set without animation. A real amount is set with the ticker's
            // animate flag on.
            aMoneyTextView.setText("￥0");
            return;
        }
        aMoneyTextView.setText("￥" + aGold, true);
    }

    /**
     * 设置年龄
     *
     * @param aAge
     * @param aAgeTextView
     */
    private void setAgeText(String aAge, TextView aAgeTextView) {
        if (TextUtils.isEmpty(aAge)) return;
        if (aAgeTextView == null) return;
        aAgeTextView.setText(context.getResources().getString(R.string.eventgame_user_age, aAge));
    }

    /**
     * 设置头像
     *
     * @param aUrl
     * @param aHeadImageView
     */
    private void setAvatar(String aUrl, ImageView aHeadImageView) {
        if (aHeadImageView == null) return;
        if (TextUtils.isEmpty(aUrl)) return;
        ImageLoad.loadRoundImage(context, aUrl, aHeadImageView);
    }

    /**
     * 设置性别
     *
     * @param gender
     * @param aGenderImageView
     */
    private void setGender(String gender, ImageView aGenderImageView) {
        if (aGenderImageView == null) return;
        if (TextUtils.isEmpty(gender)) return;
        if (gender.equals("女")) {
            aGenderImageView.setBackground(context.getResources().getDrawable(R.drawable.event_female));
        }
        if (gender.equals("男")) {
            aGenderImageView.setBackground(context.getResources().getDrawable(R.drawable.event_male));
        }
    }

    /**
     * Returns the first paper whose inclusive min..max year range contains aYear. For example, min
     * 2000 and max 2009 match "2005". Non-numeric bounds or year throw NumberFormatException.
     */
    private LoginConfigEventLetterPapers getLetterConfigByYear(String aYear) {
        if (TextUtils.isEmpty(aYear)) return null;
        LoginConfigEntity aConfig = SharedPreferencesUtils.getLoginConfigEntity();
        if (aConfig == null) return null;
        List<LoginConfigEventLetterPapers> aList = aConfig.getEventLetterParpers();
        if (aList == null || aList.isEmpty()) return null;
        for (LoginConfigEventLetterPapers aData : aList) {
            int minDate = Integer.valueOf(aData.getMinDate());
            int maxDate = Integer.valueOf(aData.getMaxDate());
            int iYear = Integer.valueOf(aYear);
            if (minDate <= iYear && iYear <= maxDate) return aData;
        }
        return null;
    }

    /**
     * @function 初次化加载数据
     */
    public void loadData(boolean aShow) {
        loadData(null, aShow);
    }

    /**
     * 文本框中图片加载时的加载数据
     */
    public void textLoadData(String aTestEvenId) {
        // The ID is sent as testEventId. This is unlike loadData, which sends lastDialogId.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(aTestEvenId)) {//处于图文混排中
            params.put("testEventId", aTestEvenId);
        }
        addDisposable(mApiService.info(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity aInfoEntity) {
                getListener().loadInfoCallBack(aInfoEntity);
            }
        }, true));
    }

    /**
     * 加载数据
     *
     * @param aEventId
     * @param aShow
     */
    public void loadData(String aEventId, boolean aShow) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(aEventId)) {
            params.put("lastDialogId", aEventId);
        }
        // Each post of LoadingStateEntity(true) is matched by a post of false in both onNext and
        // onError, so the loading state is always cleared.
        EventBus.getDefault().post(new LoadingStateEntity(true));
        addDisposable(mApiService.info(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity aInfoEntity) {
                EventBus.getDefault().post(new LoadingStateEntity(false));
                getListener().loadInfoCallBack(aInfoEntity);
            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new LoadingStateEntity(false));
            }
        }, aShow));
    }

    public void loadDataShowDialog() {
        // The wait dialog is closed only in onNext. An error leaves it to whatever
        // ResponseSubscriber does.
        ProgressDialogUtil.showWaitDialog(context, "");
        HashMap<String, String> params = new HashMap<>();
        addDisposable(mApiService.info(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity aInfoEntity) {
                getListener().loadInfoCallBack(aInfoEntity);
                ProgressDialogUtil.stopWaitDialog();
            }
        }, false));
    }

    /**
     * 文本切换器
     *
     * @param aTextSwitcher
     * @return
     */
    public ViewSwitcher.ViewFactory getViewFactory(TextSwitcher aTextSwitcher) {
        return new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = (TextView) LayoutInflater.from(context).inflate(R.layout.text_switch_item, aTextSwitcher, false);
                myText.setSelected(true);
                return myText;
            }
        };
    }


    /**
     * @param aInfoEntity 创建对应处理事件的Fragment
     */
    public void handleNextFragmentProxy(InfoEntity aInfoEntity, String aEventId) {
        // Order of precedence: NPC invitation, then job choice, then exam, then the dialog chain.
        // Only the first one present is shown.
        if (aInfoEntity.getNpcInteract() != null) {
            InviteNPCFragment aFragment = new InviteNPCFragment();
            aFragment.setInfoEntity(aInfoEntity);
            AddFragmentEventEntity aEntity = new AddFragmentEventEntity();
            aEntity.setEventFragment(aFragment);
            EventBus.getDefault().post(aEntity);
            return;
        }
        if (aInfoEntity.getWorkList() != null && !aInfoEntity.getWorkList().isEmpty()) {
            ChooseJobFragment fragment = new ChooseJobFragment();
            fragment.setInfoEntity(aInfoEntity);
            AddFragmentEventEntity testPaperEvent = new AddFragmentEventEntity();
            testPaperEvent.setEventFragment(fragment);
            EventBus.getDefault().post(testPaperEvent);
            return;
        }

        if (aInfoEntity.getExamInfo() != null && aInfoEntity.getExamInfo().getQuestions().size() > 0) {
            lookExamInfo(aInfoEntity, aEventId);
            return;
        }

        // getEventInfo() is not null-checked here. filterHandleSettle only calls this path when
        // eventInfo is present.
        if (aInfoEntity.getEventInfo().getDialogs() != null) {
            if (TextUtils.isEmpty(aEventId)) {
                // When there is no previous dialog, a recorded history dialog ID resumes the chain
                // at that dialog. Otherwise the chain starts at the first dialog with no
                // predecessor.
                if (!TextUtils.isEmpty(aInfoEntity.getEventInfo().getHisDialogId())) {
                    for (int i = 0; i < aInfoEntity.getEventInfo().getDialogs().size(); i++) {
                        if (aInfoEntity.getEventInfo().getHisDialogId().equals(aInfoEntity.getEventInfo().getDialogs().get(i).getEventDialogId())) {//历史事件ID不为空说明是链接而来
                            filterFragment(aInfoEntity, aInfoEntity.getEventInfo().getDialogs().get(i));
                            return;
                        }
                    }
                }
                for (int i = 0; i < aInfoEntity.getEventInfo().getDialogs().size(); i++) {
                    if (TextUtils.isEmpty(aInfoEntity.getEventInfo().getDialogs().get(i).getPreEventDialogId())) {//preEventDialogId前置事件为空 说明为首次打开的事件
                        filterFragment(aInfoEntity, aInfoEntity.getEventInfo().getDialogs().get(i));
                        return;
                    }
                }
                // No entry dialog was found, so nothing is shown and no reload happens.
                return;
            } else {
                //根据eventDialogId获取下一个事件
                for (int i = 0; i < aInfoEntity.getEventInfo().getDialogs().size(); i++) {
                    // The next dialog is the one whose preEventDialogId equals the dialog just
                    // finished.
                    if (aEventId.equals(aInfoEntity.getEventInfo().getDialogs().get(i).getPreEventDialogId())) {
                        filterFragment(aInfoEntity, aInfoEntity.getEventInfo().getDialogs().get(i));
                        return;
                    }
                }

            }
        }
        //没有后续的对话事件  需要再来一次

        loadData(aEventId, false);
    }

    private void lookExamInfo(InfoEntity aInfoEntity, String aEventId) {
        if (TextUtils.isEmpty(aEventId)) {
            // curQuestionIndex is a numeric string and is used directly as an index into the
            // questions list.
            filterExamFragment(aInfoEntity, aInfoEntity.getExamInfo().getQuestions().get(Integer.parseInt(aInfoEntity.getExamInfo().getCurQuestionIndex())));
        } else {
            for (int i = 0; i < aInfoEntity.getExamInfo().getQuestions().size(); i++) {
                //根据examQuestionId获取下一题
                if (aInfoEntity.getExamInfo().getQuestions().get(i).getExamQuestionId().equals(aEventId)) {
                    // The question after the answered one is shown. If the answered question is
                    // the last one, get(i + 1) throws IndexOutOfBoundsException.
                    filterExamFragment(aInfoEntity, aInfoEntity.getExamInfo().getQuestions().get(i + 1));
                    return;
                }
            }
        }
    }

    private void filterExamFragment(InfoEntity aInfoEntity, QuestionsEntity aQuestionsEntity) {
        TestPaperFragment fragment = null;
        // Only "SINGLE" and "MULTIPLE" produce a fragment. Any other type shows nothing.
        if (aQuestionsEntity.getQuestionType().equals("SINGLE")) {
            fragment = new TestPaperSingleFragment();
        } else if (aQuestionsEntity.getQuestionType().equals("MULTIPLE")) {
            fragment = new TestPaperMultiFragment();
        }
        if (fragment != null) {
            fragment.setInfoEntity(aInfoEntity);
            fragment.setQuestionsEntity(aQuestionsEntity);
            AddFragmentEventEntity testPaperEvent = new AddFragmentEventEntity();
            testPaperEvent.setEventFragment(fragment);
            EventBus.getDefault().post(testPaperEvent);
        }
    }

    /**
     * 过滤对应Fragment
     */
    private void filterFragment(InfoEntity aInfoEntity, DialogEntity aDialogEntity) {
        AddFragmentEventEntity aEntity = new AddFragmentEventEntity();
        EventFragment fragment = null;
        // The dialog type chooses the fragment family. An unknown type posts nothing. PLAYER
        // dialogs ignore any question.
        if ("ASIDE".equals(aDialogEntity.getDialogType())) {
            switch (filterType(aDialogEntity)) {
                case SING_FRAGMENT:
                    fragment = new LetterAsideSingleSelectFragment();
                    break;
                case MULTI_FRAGMENT:
                    fragment = new LetterAsideMultiSelectFragment();
                    break;
                case ASIDE_FRAGMENT:
                    fragment = new LetterAsideFragment();
                    ((LetterAsideFragment) fragment).setAsideFragment(true);
                    break;
            }
        } else if ("PLAYER".equals(aDialogEntity.getDialogType())) {
            fragment = new MineAsideDialogFragment();
        } else if ("NPC".equals(aDialogEntity.getDialogType())) {
            switch (filterType(aDialogEntity)) {
                case SING_FRAGMENT:
                    fragment = new NPCSingleSelectionDialogFragment();
                    break;
                case MULTI_FRAGMENT:
                    fragment = new NPCMultiSelectionDialogFragment();
                    break;
                case ASIDE_FRAGMENT:
                    fragment = new NPCAsideDialogFragment();
                    break;
            }
        }
        if (fragment != null) {
            fragment.setInfoEntity(aInfoEntity);
            fragment.setDialogId(aDialogEntity.getEventDialogId());
            aEntity.setEventFragment(fragment);
            EventBus.getDefault().post(aEntity);
        }
    }

    enum FragmentType {
        SING_FRAGMENT,//单选
        MULTI_FRAGMENT,//多选
        ASIDE_FRAGMENT//旁白
    }

    /**
     * 更新事件信件
     *
     * @param aInfoEntity
     */
    public void updateEventLetter(InfoEntity aInfoEntity) {
        if (aInfoEntity.getStage() != null) {
            EventLetterManager.changeYear(Utils.getYear(aInfoEntity.getStage().getDate()));
        }
    }

    /**
     * @function 结束游戏
     */
    public void gameOver() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("游戏已结束，点击确定重新开始游戏");
        //不能点击Dialog外部关闭
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface aDialogInterface, int which) {
                addDisposable(mApiService.transmigration(new HashMap<>()), new ResponseSubscriber<>(context, new ApiCallback<MarqueeListEntity>() {
                    @Override
                    public void onNext(MarqueeListEntity aResponse) {
                        context.startActivity(new Intent(context, CreateRoleActivity.class));
                        Toast.makeText(context, "游戏到此结束", Toast.LENGTH_SHORT).show();
                        AppSetting.clear();
                        context.finish();
                    }
                }, true));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 过滤事件处理结算
     */
    public void filterHandleSettle(InfoEntity aInfoEntity) {
        // Precedence here is season settlement, NPC, jobs, schedule conflict, exam, game over, and
        // then the dialog chain. Game over is shown only when eventInfo is null and examInfo is
        // null or has no questions.
        if (aInfoEntity.getSeasonSettle() != null) {
            SettlementEventFragment fragment = new SettlementEventFragment();
            fragment.setInfoEntity(aInfoEntity);
            AddFragmentEventEntity testPaperEvent = new AddFragmentEventEntity();
            testPaperEvent.setEventFragment(fragment);
            EventBus.getDefault().post(testPaperEvent);
        } else if (aInfoEntity.getNpcInteract() != null) {
            InviteNPCFragment fragment = new InviteNPCFragment();
            fragment.setInfoEntity(aInfoEntity);
            AddFragmentEventEntity aEntity = new AddFragmentEventEntity();
            aEntity.setEventFragment(fragment);
            EventBus.getDefault().post(aEntity);
        } else if (aInfoEntity.getWorkList() != null && !aInfoEntity.getWorkList().isEmpty()) {
            ChooseJobFragment fragment = new ChooseJobFragment();
            fragment.setInfoEntity(aInfoEntity);
            AddFragmentEventEntity testPaperEvent = new AddFragmentEventEntity();
            testPaperEvent.setEventFragment(fragment);
            EventBus.getDefault().post(testPaperEvent);
        } else if (aInfoEntity.getScheduleConflict() != null) {
            ProcessConflictFragment fragment = new ProcessConflictFragment();
            fragment.setInfoEntity(aInfoEntity);
            AddFragmentEventEntity testPaperEvent = new AddFragmentEventEntity();
            testPaperEvent.setEventFragment(fragment);
            EventBus.getDefault().post(testPaperEvent);
        } else if (aInfoEntity.getExamInfo() != null && aInfoEntity.getExamInfo().getQuestions().size() > 0) {
            filterExamFragment(aInfoEntity, aInfoEntity.getExamInfo().getQuestions().get(Integer.parseInt(aInfoEntity.getExamInfo().getCurQuestionIndex())));
        } else if (aInfoEntity.getEventInfo() == null && (aInfoEntity.getExamInfo() == null || aInfoEntity.getExamInfo().getQuestions().isEmpty())) {
            gameOver();
        } else {
            //默认处理
            handleNextFragmentProxy(aInfoEntity, null);
        }
    }

    /**
     * 加载跑马灯数据
     */
    public void loadMarqueesData() {
        addDisposable(mApiService.marquees(new HashMap<>()), new ResponseSubscriber<>(context, new ApiCallback<MarqueeListEntity>() {
            @Override
            public void onNext(MarqueeListEntity aResponse) {
                if (aResponse != null) getListener().loadMarqueesCallBack(aResponse);
            }
        }, false));
    }

    /**
     * 遍历处理跑马灯数据
     */
    public void proxyMarquess(List<MarqueeListEntity.MarqueeEntity> aList) {
        if (aList == null || aList.size() == 0) {
            EventBus.getDefault().post(new EventMarqueesEntity(""));
            return;
        }
        DataManager<MarqueeListEntity.MarqueeEntity> aManager = new DataManager<>(aList);
        //开启定时器 定时发送数据
        Utils.timing(3000, () -> {
            MarqueeListEntity.MarqueeEntity aEntity = aManager.nextData();
            EventBus.getDefault().post(new EventMarqueesEntity(aEntity.getContent()));
        });
    }

    /**
     * 隐藏View
     *
     * @param aFragment
     */
    public void hideViews(Fragment aFragment) {
        View aView = aFragment.getView();
        if (aView instanceof ViewGroup) {
            recursionView(aFragment, aView);
        }
    }

    /**
     * 递归View
     *
     * @param aFragment
     * @param aView
     */
    private void recursionView(Fragment aFragment, View aView) {
        // Recyclers and text views are hidden. Other containers are searched recursively.
        for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
            View child = ((ViewGroup) aView).getChildAt(i);
            if (child instanceof RecyclerView) {
                child.setVisibility(View.GONE);
            } else if (child instanceof TextView) {
                child.setVisibility(View.GONE);
            } else if (child instanceof ViewGroup) {
                recursionView(aFragment, child);
            }
        }
    }

    public void switchFragmentState(Fragment aFragment, boolean aEnabled) {
        View aView = aFragment.getView();
        // Passing true means the fragment is entering its loading state: the root is disabled and
        // the content is hidden. Passing false restores it. PrintTextView is checked first because
        // it is also a TextView.
        if (aEnabled) {
            aView.setEnabled(false);
            if (aView instanceof ViewGroup) {
                loadingView(aFragment, aView);
            }
        } else {
            aView.setEnabled(true);
            if (aView instanceof ViewGroup) {
                normalView(aView);
            }
        }
    }

    private void normalView(View aView) {
        for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
            View child = ((ViewGroup) aView).getChildAt(i);
            if (child instanceof PrintTextView) {
                ((PrintTextView) child).switchState(0);
            } else if (child instanceof RecyclerView) {
                child.setVisibility(View.VISIBLE);
            } else if (child instanceof TextView) {
                child.setVisibility(View.VISIBLE);
            } else if (child instanceof ViewGroup) {
                normalView(child);
            }
        }
    }

    private void loadingView(Fragment aFragment, View aView) {
        for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
            View child = ((ViewGroup) aView).getChildAt(i);
            if (child instanceof PrintTextView) {
                ((PrintTextView) child).switchState(1);
            } else if (child instanceof RecyclerView) {
                child.setVisibility(View.GONE);
            } else if (child instanceof TextView) {
                // Dialog fragments keep their plain text visible while loading.
                if (!(aFragment instanceof DialogEventFragment)) {
                    child.setVisibility(View.GONE);
                }
            } else if (child instanceof ViewGroup) {
                loadingView(aFragment, child);
            }
        }
    }

    public void npcInteractAnswer(List<NpcInteractNpcEntity> aEntity, String aInviteId) {
        List<String> arrayList = new ArrayList<>();
        if (aEntity != null) {
            for (int i = 0; i < aEntity.size(); i++) {
                arrayList.add(aEntity.get(i).getUriId());
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("roleNpcInteractId", aInviteId);
        // With no NPCs selected, an empty string is sent instead of "[]". Otherwise the URI IDs
        // are sent as a JSON array.
        if (arrayList.size() == 0) {
            params.put("selectNpcIds", "");
        } else {
            params.put("selectNpcIds", new Gson().toJson(arrayList));
        }
        addDisposable(mApiService.npcinteractAnswer(params), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object aResponse) {
                if (aResponse != null) {
                    EventBus.getDefault().post(new ChangeInfoEntity(null));
                }
            }
        }, true));
    }

    public void closeseasonsettle() {
        ProgressDialogUtil.showWaitDialog(context, "");
        HashMap<String, String> map = new HashMap<>();
        addDisposable(mApiService.closeseasonsettle(map), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity aResponse) {
                // The follow-up info request runs only if an EventGameActivity is still alive. If
                // none is, the wait dialog is not stopped here.
                EventGameActivity aEventGameActivity = ActivityManager.getInstance().searchActivity(EventGameActivity.class);
                if (aEventGameActivity != null) {
                    HashMap<String, String> mapInfo = new HashMap<>();
                    addDisposable(mApiService.info(mapInfo), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
                        @Override
                        public void onNext(InfoEntity aResponse) {
                            aEventGameActivity.getProxy().getListener().loadInfoCallBack(aResponse);
                            ProgressDialogUtil.stopWaitDialog();
                        }
                    }, false));
                }
            }
        }, false));
    }

    /**
     * 神秘事件  和隐藏事件
     *
     * @param aInfoEntity
     */
    public void initMysteryEventDialog(InfoEntity aInfoEntity) {
        if (aInfoEntity == null || aInfoEntity.getEventInfo() == null || aInfoEntity.getEventInfo().getMysticalInfo() == null)
            return;
        //检测是否为同一个剧情事件  确保不会反复弹出神秘事件dialog
        String aEventId = aInfoEntity.getEventInfo().getEventId();
        // The last shown event ID is saved before checking isMystical. A non-mystical event
        // therefore still marks its ID as seen. A null eventId throws.
        if (aEventId.equals(AppSetting.extractMysteryEventId())) return;
        AppSetting.saveMysteryEventId(aEventId);
        if (!TextUtils.isEmpty(aInfoEntity.getEventInfo().getMysticalInfo().getIsMystical()) && (aInfoEntity.getEventInfo().getMysticalInfo().getIsMystical().equals("Y"))) {
            LoginConfigEventLetterPapers aData = EventLetterManager.getData();
            if (aData == null) return;
            MysteryEventDialog aDialog = new MysteryEventDialog(context, R.style.MysteryEventDialogStyle, aData.getMysticalIconHead(), aData.getMysticalIconBody(), aData.getMysticalIconEnd(), aInfoEntity.getEventInfo().getMysticalInfo().getConditions(), aData.getMysticalTextColor());
            if (!aDialog.isShowing()) aDialog.show();
        }
    }


    /**
     * 加载动画
     *
     * @return
     */
    public EventGameAnimationManager.IListener handleAnimation(FragmentTransaction aFragmentTransaction, Runnable aRunnable) {
        return new EventGameAnimationManager.IListener() {

            @Override
            public void eventAnimationProxy(EventInfoEntity aEntity) {
                if (aEntity != null && aEntity.getEventSpecialEffect() != null) {
                    // Effect codes must be numeric strings. Codes 3 and 4 defer the settle step
                    // until their animation ends.
                    switch (Integer.parseInt(aEntity.getEventSpecialEffect().getCode())) {
                        case 1://翻页
                            EventGameAnimationImpl.getInstance().translationAnimation(aFragmentTransaction);
                            proxySettleAnimation(aRunnable);
                            break;
                        case 2://渐变
                            EventGameAnimationImpl.getInstance().gradientAnimation(aFragmentTransaction);
                            proxySettleAnimation(aRunnable);
                            break;
                        case 3://卷轴
                            EventGameAnimationImpl.getInstance().curtainAnimation(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    aFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    proxySettleAnimation(aRunnable);
                                }
                            });
                            break;
                        case 4://卷轴
                            EventGameAnimationImpl.getInstance().curtainActivityAnimation(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    aFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    proxySettleAnimation(aRunnable);
                                }
                            });
                            break;
                        default:
                            aFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            proxySettleAnimation(aRunnable);
                            break;
                    }
                } else {
                    aFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    proxySettleAnimation(aRunnable);
                }
            }

            @Override
            public void noneAnimationProxy() {
                proxySettleAnimation(aRunnable);
            }
        };
    }

    private void proxySettleAnimation(Runnable aRunnable) {
        //加载结算动画
        EventGameAnimationManager.getInstance().animationSectionProxy(new EventGameAnimationManager.IListener() {
            @Override
            public void sectionAnimationProxy(SectionInfoEntity aEntity) {
                // Only section effect code "11" plays the curtain-and-text animation before
                // aRunnable. Every path ends by running aRunnable exactly once.
                if (aEntity != null && aEntity.getSectionspecialEffect() != null && "11".equals(aEntity.getSectionspecialEffect().getCode())) {
                    EventGameAnimationImpl.getInstance().curtainActivityAndPrintTextAnimation(aEntity.getSectionspecialEffect(), new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            aRunnable.run();
                        }
                    });
                } else {
                    aRunnable.run();
                }
            }

            @Override
            public void noneAnimationProxy() {
                aRunnable.run();
            }
        });
    }

    /**
     * 更新动画
     *
     * @param aFragment
     */
    public void updateAnimation(EventFragment aFragment) {
        if (aFragment.getInfoEntity() != null && aFragment.getInfoEntity().getEventInfo() != null)
            EventGameAnimationManager.getInstance().updateAnimation(aFragment.getInfoEntity().getEventInfo());
    }

    public interface IListener {
        /**
         * Does nothing by default.
         */
        default void onError() {}

        void loadDataCallBack(InfoEntity aInfoEntity);
    }

    /**
     * 提交选择项  只剩下对话才提交 所以回调更新成InfoEntity
     */
    public void commitAnswer(Map<String, String> params, IListener aIListener) {
        EventBus.getDefault().post(new LoadingStateEntity(true));
        addDisposable(mApiService.answer(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity aResponse) {
                EventBus.getDefault().post(new LoadingStateEntity(false));
                if (aResponse != null && aIListener != null) aIListener.loadDataCallBack(aResponse);
            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new LoadingStateEntity(false));
                if (aIListener != null) aIListener.onError();
            }
        }, false));
    }

    /**
     * 提交处理冲突
     *
     * @param aBtnTag
     */
    public void commitScheduleconflict(String aBtnTag) {
        Map<String, String> params = new HashMap<>();
        params.put("btnTag", aBtnTag);
        EventBus.getDefault().post(new LoadingStateEntity(true));
        addDisposable(mApiService.scheduleconflict(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity aResponse) {
                EventBus.getDefault().post(new LoadingStateEntity(false));
                EventBus.getDefault().post(new ChangeInfoEntity(null));
            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new LoadingStateEntity(false));
            }
        }, false));
    }


    private FragmentType filterType(DialogEntity aDialogEntity) {
        if (aDialogEntity.getQuestionInfo() == null) return FragmentType.ASIDE_FRAGMENT;
        if ("SINGLE".equals(aDialogEntity.getQuestionInfo().getQuestionType()))
            return FragmentType.SING_FRAGMENT;
        return FragmentType.MULTI_FRAGMENT;
    }

    /**
     * 考试答题接口
     *
     * @param aExamQuestionId
     * @param aOptionIds
     * @param aIAnswerExamListener
     */
    public void answerExam(String aExamQuestionId, String aOptionIds, IAnswerExamListener aIAnswerExamListener) {
        Map<String, String> map = new HashMap<>();
        map.put("examQuestionId", aExamQuestionId);
        map.put("optionIds", aOptionIds);
        addDisposable(mApiService.answerExam(map), new ResponseSubscriber<>(context, new ApiCallback<ExamAnswerEntity>() {
            @Override
            public void onNext(ExamAnswerEntity aResponse) {
                if (aIAnswerExamListener != null)
                    aIAnswerExamListener.onCallBack(aResponse.getQuestionInfo());
            }

            @Override
            public void onError() {
            }
        }, true));
    }

    /**
     * 考试提交试卷
     *
     * @param aExamPaperId
     * @param aIHandinListener
     */
    public void handin(String aExamPaperId, IHandinListener aIHandinListener) {
        Map<String, String> map = new HashMap<>();
        map.put("examId", aExamPaperId);
        addDisposable(mApiService.handin(map), new ResponseSubscriber<>(context, new ApiCallback<HandinEntity>() {
            @Override
            public void onNext(HandinEntity aResponse) {
                if (aIHandinListener != null) aIHandinListener.onCallBack(aResponse);
            }

            @Override
            public void onError() {
            }
        }, true));
    }

    /**
     * npc解锁
     *
     * @param aUriId
     */
    public void npcunlock(String aUriId) {
        Map<String, String> map = new HashMap<>();
        map.put("uriId", aUriId);
        addDisposable(mApiService.npcunlock(map), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object aEntity) {
            }
        }, false));
    }

    /**
     * 班级作品的选择
     *
     * @param aWorkId
     * @param aIHandleWorkChoice
     */
    public void workChoice(String aWorkId, IHandleWorkChoice aIHandleWorkChoice) {
        Map<String, String> map = new HashMap<>();
        map.put("workId", aWorkId);
        addDisposable(mApiService.workChoice(map), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object aEntity) {
                if (aIHandleWorkChoice != null) aIHandleWorkChoice.onCallBack();
            }
        }, false));
    }

    /**
     * workListListener
     *
     * @param aListener
     */
    public void workList(IWorkListListener aListener) {
        HashMap<String, String> params = new HashMap<>();
        addDisposable(mApiService.workList(params), new ResponseSubscriber<>(context, new ApiCallback<SectionWorksEntity>() {
            @Override
            public void onNext(SectionWorksEntity aEntity) {
                if (aListener != null) aListener.onListener(aEntity);
            }
        }, true));
    }

    /**
     * 重新分配天赋
     *
     * @param aList
     */
    public void redistributetalent(RebirthDialog aRebirthDialog, List<TalentJsonEntity> aList) {
        Map<String, String> map = new HashMap<>();
        if (aList != null && !aList.isEmpty()) {
            map.put("talentJson", new Gson().toJson(aList));
        }
        addDisposable(mApiService.redistributetalent(map), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object aEntity) {
                Log.d("~~~~", "redistributetalent - onNext");
                aRebirthDialog.dismiss();
                LoginConfigEventLetterPapers aLetterData = EventLetterManager.getData();
                SyncHandler.syncResult(new SyncHandler.ICallback() {
                    @Override
                    public void callBack(Map<String, Bitmap> aMap) {
                        if (aLetterData != null) {
                            RebirthBirthdayDialog aDialog = new RebirthBirthdayDialog(context, R.style.MysteryEventDialogStyle, aLetterData.getBgiTalentHead(), aLetterData.getBgiTalentBody(), aLetterData.getBgiTalentEnd());
                            aDialog.setRebirthListener(new RebirthBirthdayDialog.OnRebirthBirthdayListener() {
                                @Override
                                public void onRebirthListener(String aDate) {
                                    aDialog.dismiss();
                                    rebirth(aDate);
                                }
                            });
                            aDialog.show();
                        }
                    }
                }, aLetterData.getBgiTalentHead(), aLetterData.getBgiTalentBody(), aLetterData.getBgiTalentEnd());
            }
        }, true));
    }


    /**
     * 重生
     */
    public void rebirth(String aBirthDate) {
        if (TextUtils.isEmpty(aBirthDate)) return;
        Map<String, String> params = new HashMap<>();
        params.put("birthDay", aBirthDate);
        addDisposable(mApiService.rebirth(params), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object aEntity) {
                // Local settings are cleared before the info refresh is posted.
                AppSetting.clear();
                EventBus.getDefault().post(new ChangeInfoEntity(null));
            }
        }));
    }
}
