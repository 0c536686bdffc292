/*
 * Drives the event game screen: it fetches the player's game state (InfoEntity) from the API,
 * styles the letter-paper views by in-game year and season, and decides which event fragment comes
 * next. Responses reach the screen through the EventGameListener from AbsProxy, or through small
 * per-call listeners. filterHandleSettle and handleNextFragmentProxy choose a fragment by a fixed
 * precedence and post it as an AddFragmentEventEntity on EventBus instead of adding it themselves.
 * Submit calls post LoadingStateEntity and ChangeInfoEntity events so subscribers can show
 * progress and reload. Transition animations chain the event effect, then the section effect, then
 * the caller's runnable.
 */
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
 * The only state kept between calls is currentSeasonStr, the season last applied by
 * setLetterThemView. It lets repeated refreshes within one season skip restyling. All UI and
 * network work uses the inherited context, getListener() and mApiService, and each request goes
 * through addDisposable.
 */
public class EventGameProxy extends AbsProxy<EventGameListener> {

    //缓存当前季节
    private String currentSeasonStr = null;

    /**
     * The activity goes to AbsProxy. The context used below for inflating, dialogs, startActivity
     * and finish is inherited from there rather than declared here.
     */
    public EventGameProxy(Activity activity) {
        super(activity);
    }

    public void setActionPower(String actionPower) {
    }

    public void setCalendar(String date, TextView yearTextView, TextView monthTextView, TextView dayTextView) {
    }

    /**
     * A null image view is ignored. Otherwise a click only forwards to the listener's
     * returnCallBack.
     */
    public void setReturnClickListener(ImageView backImg) {
        if (backImg == null) return;
        backImg.setOnClickListener((v) -> {
            getListener().returnCallBack();
        });
    }

    /**
     * 设置信件风格
     *
     * @param year
     * @param backImg
     * @param calendar
     * @param portrait
     * @param bgiActionPower
     * @param actionPowerBar
     * @param seasonLayout
     */
    public void setLetterConfig(String year, ImageView backImg, ImageView calendar, ImageView portrait, ImageView bgiActionPower, ProgressBar actionPowerBar, LinearLayout seasonLayout) {
        // The year is matched against the numeric min/max ranges of the letter-paper configs. An
        // empty year, no matching paper or an empty domain name leaves every view unchanged.
        if (TextUtils.isEmpty(year)) return;
        LoginConfigEventLetterPapers data = getLetterConfigByYear(year);
        if (data == null) return;
        // Each asset field in the paper config is a relative path, and the URL is the
        // EventLetterManager domain name followed by that path. The domain check returns early so
        // that no half-formed URL is loaded.
        if (TextUtils.isEmpty(EventLetterManager.getDomainName())) return;
        //设置返回
        if (backImg != null && context != null)
            ImageLoad.loadShowImage(context, EventLetterManager.getDomainName() + data.getIcoReturn(), backImg);
        if (portrait != null && context != null)
            ImageLoad.loadShowImage(context, EventLetterManager.getDomainName() + data.getFrameHead(), portrait);
        if (bgiActionPower != null && context != null)
            ImageLoad.loadShowImage(context, EventLetterManager.getDomainName() + data.getBgiActionPower(), bgiActionPower);
        // The progress bar needs a Drawable, not an ImageView target, so the colour asset is
        // fetched as a bitmap and wrapped in a BitmapDrawable. The callback re-checks context and
        // its resources before building the drawable.
        if (actionPowerBar != null)
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + data.getActionPowerColor(), bitmap -> {
                if (context == null || context.getResources() == null) return;
                actionPowerBar.setProgressDrawable(new BitmapDrawable(context.getResources(), bitmap));
            });
    }

    /**
     * The paper's otherTextColor string goes through Color.parseColor, so it must be a format that
     * method accepts, such as "#RRGGBB". Otherwise it throws IllegalArgumentException.
     */
    public void setLetterTextColor(String year, TextView textView) {
        if (TextUtils.isEmpty(year)) return;
        LoginConfigEventLetterPapers data = getLetterConfigByYear(year);
        if (data == null) return;
        if (textView != null && !TextUtils.isEmpty(data.getOtherTextColor())) {
            textView.setTextColor(Color.parseColor(data.getOtherTextColor()));
        }
    }

    /**
     * Picks the season whose month-day range holds the stage date, looks up that season's assets
     * in the year's paper config and applies them. The result is cached in currentSeasonStr: a
     * match with the cached season returns at once, so the views keep the styling from the earlier
     * call. When no range matches and nothing is cached yet, spring is applied. When no range
     * matches but a season is cached, that season is applied again.
     */
    public void setLetterThemView(InfoEntity infoEntity,
                                  TextView season,
                                  ImageView seasonIcon,
                                  View bar,
                                  LinearLayout letterTop,
                                  LinearLayout letterBody,
                                  LinearLayout letterBottom,
                                  TextSwitcher switcher,
                                  TextView age) {
        if (infoEntity == null || infoEntity.getStage() == null) return;
        String date = infoEntity.getStage().getDate();
        // The stage date must split on "-" into at least year, month and day, for example
        // "2020-04-10". With fewer parts the method returns without touching any view or the
        // cache.
        String[] splitStr = date.split("-");
        if (splitStr == null || splitStr.length < 3) return;
        String year = splitStr[0];
        String month = splitStr[1];
        String day = splitStr[2];

        LoginConfigEventLetterPapers letterConfig = getLetterConfigByYear(year);
        LoginConfigEntity loginConfig = SharedPreferencesUtils.getLoginConfigEntity();
        if (letterConfig == null || loginConfig.getSeasonDates() == null) return;
        //找到与后台关联的季节
        List<LoginConfigSeasonDatesEntity> list = loginConfig.getSeasonDates();
        // With no season ranges configured, spring styling is applied and currentSeasonStr is left
        // as it was.
        if (list == null || list.isEmpty()) {
            setLetterSeasonView(letterConfig.getSeasonSpringTextColor(),
                    letterConfig.getSeasonSpringIcon(),
                    letterConfig.getSeasonSpringHead(),
                    letterConfig.getSeasonSpringBody(),
                    letterConfig.getSeasonSpringEnd(),
                    letterConfig.getSeasonSpringMarquee(), season, seasonIcon, bar, letterTop, letterBody, letterBottom, switcher);
            return;
        }
        for (LoginConfigSeasonDatesEntity seasonDate : list) {
            // Ranges missing either bound are skipped and can never select a season.
            if (TextUtils.isEmpty(seasonDate.getStartDate()) || TextUtils.isEmpty(seasonDate.getEndDate())) continue;
            String startDateStr = seasonDate.getStartDate();
            String[] startDateArray = startDateStr.split("-");
            String startMonth = "";
            String startDate = "";
            // Bounds must be "MM-dd". Any other shape leaves the parts as "", and
            // Integer.valueOf("") below throws NumberFormatException.
            if (startDateArray.length == 2) {
                startMonth = startDateArray[0];
                startDate = startDateArray[1];
            }

            String endDateStr = seasonDate.getEndDate();
            String[] endDateArray = endDateStr.split("-");
            String endMonth = "";
            String endDate = "";
            if (endDateArray.length == 2) {
                endMonth = endDateArray[0];
                endDate = endDateArray[1];
            }

            // Every part is parsed as a number, so a non-numeric month or day in either the stage
            // date or a bound throws NumberFormatException.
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
                // A season inside one year uses the stage year for both ends. For 03-01 to 06-01
                // and a stage of 2020-04-10 the range is 2020-03-01 to 2020-06-01.
                start = year + "-" + startDateStr;
                end = year + "-" + endDateStr;
            }
            long startTime = Utils.getTimeByDate(start);
            long endTime = Utils.getTimeByDate(end);
            long stageTime = Utils.getTimeByDate(date);
            // The range is half-open, inclusive at the start and exclusive at the end. So
            // 2020-06-01 does not match 03-01..06-01 and can match a season that starts on 06-01.
            // The first matching range in list order decides.
            if (startTime <= stageTime && stageTime < endTime) {
                if (TextUtils.isEmpty(currentSeasonStr)) {
                    currentSeasonStr = seasonDate.getSeason();
                    break;
                } else if (!currentSeasonStr.equals(seasonDate.getSeason())) {
                    currentSeasonStr = seasonDate.getSeason();
                    break;
                } else if (currentSeasonStr.equals(seasonDate.getSeason())) {
                    return;
                }
            }
        }
        // Reached after a break that set a new season, or when no range matched. It falls back to
        // spring only if nothing was ever cached.
        if (TextUtils.isEmpty(currentSeasonStr)) {
            setLetterSeasonView(letterConfig.getSeasonSpringTextColor(),
                    letterConfig.getSeasonSpringIcon(),
                    letterConfig.getSeasonSpringHead(),
                    letterConfig.getSeasonSpringBody(),
                    letterConfig.getSeasonSpringEnd(),
                    letterConfig.getSeasonSpringMarquee(), season, seasonIcon, bar, letterTop, letterBody, letterBottom, switcher);
            return;
        }
        // The season code must be one of the four exact uppercase strings. Any other value gets
        // the spring assets, as the default branch shows.
        switch (currentSeasonStr) {
            case "SPRING":
                setLetterSeasonView(letterConfig.getSeasonSpringTextColor(),
                        letterConfig.getSeasonSpringIcon(),
                        letterConfig.getSeasonSpringHead(),
                        letterConfig.getSeasonSpringBody(),
                        letterConfig.getSeasonSpringEnd(),
                        letterConfig.getSeasonSpringMarquee(), season, seasonIcon, bar, letterTop, letterBody, letterBottom, switcher);
                break;
            case "SUMMER":
                setLetterSeasonView(letterConfig.getSeasonSummerTextColor(),
                        letterConfig.getSeasonSummerIcon(),
                        letterConfig.getSeasonSummerHead(),
                        letterConfig.getSeasonSummmerBody(),
                        letterConfig.getSeasonSummerEnd(),
                        letterConfig.getSeasonSummerMarquee(), season, seasonIcon, bar, letterTop, letterBody, letterBottom, switcher);
                break;
            case "AUTUMN":
                setLetterSeasonView(letterConfig.getSeasonAutumnTextColor(),
                        letterConfig.getSeasonAutumnIcon(),
                        letterConfig.getSeasonAutumnHead(),
                        letterConfig.getSeasonAutumnBody(),
                        letterConfig.getSeasonAutumnEnd(),
                        letterConfig.getSeasonAutumnMarquee(), season, seasonIcon, bar, letterTop, letterBody, letterBottom, switcher);
                break;
            case "WINTER":
                setLetterSeasonView(letterConfig.getSeasonWinterTextColor(),
                        letterConfig.getSeasonWinterIcon(),
                        letterConfig.getSeasonWinterHead(),
                        letterConfig.getSeasonWinterBody(),
                        letterConfig.getSeasonWinterEnd(),
                        letterConfig.getSeasonWinterMarquee(), season, seasonIcon, bar, letterTop, letterBody, letterBottom, switcher);
                break;
            default:
                setLetterSeasonView(letterConfig.getSeasonSpringTextColor(),
                        letterConfig.getSeasonSpringIcon(),
                        letterConfig.getSeasonSpringHead(),
                        letterConfig.getSeasonSpringBody(),
                        letterConfig.getSeasonSpringEnd(),
                        letterConfig.getSeasonSpringMarquee(), season, seasonIcon, bar, letterTop, letterBody, letterBottom, switcher);
                break;
        }
    }

    /**
     * Applies one season's assets. The colour is set on both the season text and the bar, but only
     * when both views are present. Each of the three letter sections and the switcher gets a
     * bitmap background built from its own URL. A null view or empty path skips only that part.
     */
    private void setLetterSeasonView(String color, String seasonIcon, String top, String middle, String bottom, String marquee, TextView season, ImageView imgSeasonIcon, View bar, LinearLayout letterTop, LinearLayout letterBody, LinearLayout letterBottom, TextSwitcher textSwitch) {
        //设置季节图标
        if (imgSeasonIcon != null && !TextUtils.isEmpty(seasonIcon)) {
            ImageLoad.loadShowImage(context, EventLetterManager.getDomainName() + seasonIcon, imgSeasonIcon);
        }
        //季节文字
        if (season != null && bar != null && !TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
            // season colour in config must be in a format it accepts.
            int colorInt = Color.parseColor(color);
            season.setTextColor(colorInt);
            bar.setBackgroundColor(colorInt);
        }
        //上面的LinearLayout
        if (letterTop != null && !TextUtils.isEmpty(top)) {
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + top, bitmap -> {
                if (context == null || context.getResources() == null) return;
                letterTop.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            });
        }

        //中间的LinearLayout
        if (letterBody != null && !TextUtils.isEmpty(middle)) {
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + middle, bitmap -> {
                if (context == null || context.getResources() == null) return;
                letterBody.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            });
        }
        //下面的LinearLayout
        if (letterBottom != null && !TextUtils.isEmpty(bottom)) {
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + bottom, bitmap -> {
                if (context == null || context.getResources() == null) return;
                letterBottom.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            });
        }
        //设置切换器
        if (textSwitch != null && !TextUtils.isEmpty(marquee)) {
            ImageLoad.loadBitmap(context, EventLetterManager.getDomainName() + marquee, bitmap -> {
                if (context == null || context.getResources() == null) return;
                textSwitch.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            });
        }
    }


    /**
     * 设置用户信息
     *
     * @param infoEntity
     * @param headImageView
     * @param genderImageView
     * @param nameTextView
     * @param ageTextView
     * @param statusTextView
     * @param moneyTextView
     * @param yearTextView
     * @param monthTextView
     * @param dayTextView
     * @param actionPower
     */
    public void setUserInfo(InfoEntity infoEntity, ImageView headImageView, ImageView genderImageView, TextView nameTextView,
                            TextView ageTextView, TextView statusTextView, TickerView moneyTextView,
                            TextView yearTextView, TextView monthTextView, TextView dayTextView, ProgressBar actionPower) {
        // Each role property is matched by its propertyName, and the first matching branch in this
        // chain handles it. Birth date is only captured here. The money, avatar and gender helpers
        // each ignore a null view.
        if (infoEntity == null) return;
        String birthDate = null;
        if (infoEntity.getUserRole() != null && !infoEntity.getUserRole().getProperties().isEmpty()) {
            for (UserPropertiesEntity property : infoEntity.getUserRole().getProperties()) {
                if (!TextUtils.isEmpty(property.getPropertyName())) {
                    if (property.getPropertyName().equals("头像")) {//头像
                        setAvatar(EventLetterManager.getDomainName() + property.getPropertyVal(), headImageView);
                    } else if (property.getPropertyName().equals("姓名")) {//姓名
                        setContentText(property.getPropertyVal(), nameTextView);
                    } else if (property.getPropertyName().equals("出生年月日")) {//出生年月日
                        birthDate = property.getPropertyVal();
                    } else if (property.getPropertyName().equals("性别")) {//性别
                        setGender(property.getPropertyVal(), genderImageView);
                    } else if (property.getPropertyName().equals("金钱")) {//金钱
                        setMoney(property.getPropertyVal(), moneyTextView);
                    } else if (property.getPropertyType().equals("主状态")) {//主状态
                        setContentText(property.getPropertyName(), statusTextView);
                    } else if (property.getPropertyName().equals("年龄")) {//年龄
                        // Age uses the two-argument helper, so the raw value is shown through the
                        // eventgame_user_age string resource.
                        setAgeText(property.getPropertyVal(), ageTextView);
                    } else if (property.getPropertyName().equals("行动力")) {//行动力
                        // The action power value must be an integer string, or Integer.valueOf
                        // throws. actionPower is not null-checked.
                        actionPower.setProgress(Integer.valueOf(property.getPropertyVal()));
                    }
                }
            }
        }
        // The stage date decides the shown year, and through setDateText it also triggers the
        // letter-config refresh on the listener.
        if (infoEntity.getStage() != null) {
            setDateText(infoEntity.getStage().getDate(), yearTextView, monthTextView, dayTextView, ageTextView, birthDate);
        }
    }

    /**
     * Only the year view is written here, and then initLetterConfig is called on the listener with
     * that year. An empty date or a null year view returns before the listener is called, so no
     * letter config refresh happens either.
     */
    private void setDateText(String date, TextView yearTextView, TextView monthTextView, TextView dayTextView, TextView ageTextView, String birthDate) {
        if (TextUtils.isEmpty(date)) return;
        if (yearTextView == null) return;
        //每次加载数据都会刷新年份  设置纸张配置
        String[] arrys = date.split("-");// set date
        if (arrys.length >= 3) {
            String year = arrys[0];
            yearTextView.setText(year);
            // Called on every info load, so the paper style follows the current stage year each
            // time the data refreshes.
            getListener().initLetterConfig(year);
        }
    }

    /**
     * The age is worked out as age's year minus the birth year. For example, "2020" with a birth
     * date of "2008-05-01" shows 12. Both inputs must be numeric.
     */
    private void setAgeText(String age, TextView ageTextView, String birthDate) {
        if (TextUtils.isEmpty(age)) return;
        if (TextUtils.isEmpty(birthDate)) return;
        if (ageTextView == null) return;
        String[] arrys = birthDate.split("-");// set date
        if (arrys.length >= 3) {
            String birthDay = arrys[0];//出生年份
            // Only the birth year takes part, so months and days are ignored. Both strings go
            // through Integer.valueOf.
            int ageInt = Integer.valueOf(age) - Integer.valueOf(birthDay);
            setAgeText(String.valueOf(ageInt), ageTextView);
        }
    }

    private void setContentText(String content, TextView contentTextView) {
        if (TextUtils.isEmpty(content)) return;
        if (contentTextView == null) return;
        contentTextView.setText(content);
    }

    /**
     * 设置钱
     *
     * @param gold
     * @param moneyTextView
     */
    private void setMoney(String gold, TickerView moneyTextView) {
        // An empty amount shows "￥0" through the one-argument setText. A value uses TickerView's
        // setText with animate set to true, so the digits roll from the previous amount.
        if (moneyTextView == null) return;
        if (TextUtils.isEmpty(gold)) {
            moneyTextView.setText("￥0");
            return;
        }
        moneyTextView.setText("￥" + gold, true);
    }

    /**
     * 设置年龄
     *
     * @param age
     * @param ageTextView
     */
    private void setAgeText(String age, TextView ageTextView) {
        if (TextUtils.isEmpty(age)) return;
        if (ageTextView == null) return;
        // The age string is formatted into the eventgame_user_age resource. Context must be
        // non-null, because its resources are read without a check.
        ageTextView.setText(context.getResources().getString(R.string.eventgame_user_age, age));
    }

    /**
     * 设置头像
     *
     * @param url
     * @param headImageView
     */
    private void setAvatar(String url, ImageView headImageView) {
        if (headImageView == null) return;
        if (TextUtils.isEmpty(url)) return;
        // The avatar URL arrives already prefixed with the domain name by setUserInfo and is
        // loaded cropped round.
        ImageLoad.loadRoundImage(context, url, headImageView);
    }

    /**
     * 设置性别
     *
     * @param gender
     * @param genderImageView
     */
    private void setGender(String gender, ImageView genderImageView) {
        if (genderImageView == null) return;
        if (TextUtils.isEmpty(gender)) return;
        // Only the two exact values change the background. Any other non-empty gender leaves the
        // view's current background.
        if (gender.equals("女")) {
            genderImageView.setBackground(context.getResources().getDrawable(R.drawable.event_female));
        }
        if (gender.equals("男")) {
            genderImageView.setBackground(context.getResources().getDrawable(R.drawable.event_male));
        }
    }

    /**
     * Returns the first paper whose inclusive min..max year range contains year. For example, min
     * 2000 and max 2009 match "2005". Non-numeric bounds or year throw NumberFormatException.
     */
    private LoginConfigEventLetterPapers getLetterConfigByYear(String year) {
        if (TextUtils.isEmpty(year)) return null;
        LoginConfigEntity config = SharedPreferencesUtils.getLoginConfigEntity();
        if (config == null) return null;
        List<LoginConfigEventLetterPapers> list = config.getEventLetterParpers();
        if (list == null || list.isEmpty()) return null;
        for (LoginConfigEventLetterPapers data : list) {
            // Bounds are parsed on every pass, so a paper with non-numeric bounds throws even when
            // an earlier paper in the list would also match. With overlapping ranges the first
            // paper in list order wins.
            int minDate = Integer.valueOf(data.getMinDate());
            int maxDate = Integer.valueOf(data.getMaxDate());
            int iYear = Integer.valueOf(year);
            if (minDate <= iYear && iYear <= maxDate) return data;
        }
        return null;
    }

    /**
     * @function 初次化加载数据
     */
    public void loadData(boolean show) {
        // Sends no lastDialogId, so the server returns the state from the start rather than after
        // a given dialog.
        loadData(null, show);
    }

    /**
     * 文本框中图片加载时的加载数据
     */
    public void textLoadData(String testEventId) {
        // Unlike loadData, this posts no LoadingStateEntity. testEventId is sent only when
        // non-empty.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(testEventId)) {//处于图文混排中
            params.put("testEventId", testEventId);
        }
        addDisposable(mApiService.info(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity infoEntity) {
                getListener().loadInfoCallBack(infoEntity);
            }
        }, true));
    }

    /**
     * 加载数据
     *
     * @param eventId
     * @param show
     */
    public void loadData(String eventId, boolean show) {
        // lastDialogId tells the server which dialog was just finished. handleNextFragmentProxy
        // passes it when the local dialog chain has no successor.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(eventId)) {
            params.put("lastDialogId", eventId);
        }
        // Loading is marked true before the request, and both onNext and onError post false, so
        // subscribers see loading end on either outcome.
        EventBus.getDefault().post(new LoadingStateEntity(true));
        addDisposable(mApiService.info(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity infoEntity) {
                EventBus.getDefault().post(new LoadingStateEntity(false));
                getListener().loadInfoCallBack(infoEntity);
            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new LoadingStateEntity(false));
            }
        }, show));
    }

    public void loadDataShowDialog() {
        // The wait dialog is stopped in onNext, after the listener has handled the data.
        ProgressDialogUtil.showWaitDialog(context, "");
        HashMap<String, String> params = new HashMap<>();
        addDisposable(mApiService.info(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity infoEntity) {
                getListener().loadInfoCallBack(infoEntity);
                ProgressDialogUtil.stopWaitDialog();
            }
        }, false));
    }

    /**
     * 文本切换器
     *
     * @param textSwitcher
     * @return
     */
    public ViewSwitcher.ViewFactory getViewFactory(TextSwitcher textSwitcher) {
        // The factory gives a TextSwitcher its child views. Each is inflated with attachToRoot
        // false because the switcher adds the view itself. setSelected(true) lets a TextView whose
        // layout uses marquee ellipsizing scroll its text.
        return new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = (TextView) LayoutInflater.from(context).inflate(R.layout.text_switch_item, textSwitcher, false);
                myText.setSelected(true);
                return myText;
            }
        };
    }


    /**
     * @param infoEntity 创建对应处理事件的Fragment
     */
    public void handleNextFragmentProxy(InfoEntity infoEntity, String eventId) {
        // Precedence is NPC interaction, job list, exam, then the dialog chain, and it falls back
        // to reloading. Every fragment found is handed off as an AddFragmentEventEntity on
        // EventBus, and this method adds nothing itself.
        if (infoEntity.getNpcInteract() != null) {
            InviteNPCFragment fragment = new InviteNPCFragment();
            fragment.setInfoEntity(infoEntity);
            AddFragmentEventEntity addFragmentEvent = new AddFragmentEventEntity();
            addFragmentEvent.setEventFragment(fragment);
            EventBus.getDefault().post(addFragmentEvent);
            return;
        }
        if (infoEntity.getWorkList() != null && !infoEntity.getWorkList().isEmpty()) {
            ChooseJobFragment fragment = new ChooseJobFragment();
            fragment.setInfoEntity(infoEntity);
            AddFragmentEventEntity addFragmentEvent = new AddFragmentEventEntity();
            addFragmentEvent.setEventFragment(fragment);
            EventBus.getDefault().post(addFragmentEvent);
            return;
        }

        if (infoEntity.getExamInfo() != null && infoEntity.getExamInfo().getQuestions().size() > 0) {
            lookExamInfo(infoEntity, eventId);
            return;
        }

        // getEventInfo() is not null-checked here. filterHandleSettle only calls this path when
        // eventInfo is present.
        if (infoEntity.getEventInfo().getDialogs() != null) {
            // With no eventId, a stored history dialog id is resumed first. Otherwise the first
            // dialog with no predecessor (empty preEventDialogId) opens the chain. If neither
            // exists the method returns without reloading.
            if (TextUtils.isEmpty(eventId)) {
                if (!TextUtils.isEmpty(infoEntity.getEventInfo().getHisDialogId())) {
                    for (int i = 0; i < infoEntity.getEventInfo().getDialogs().size(); i++) {
                        if (infoEntity.getEventInfo().getHisDialogId().equals(infoEntity.getEventInfo().getDialogs().get(i).getEventDialogId())) {//历史事件ID不为空说明是链接而来
                            filterFragment(infoEntity, infoEntity.getEventInfo().getDialogs().get(i));
                            return;
                        }
                    }
                }
                for (int i = 0; i < infoEntity.getEventInfo().getDialogs().size(); i++) {
                    if (TextUtils.isEmpty(infoEntity.getEventInfo().getDialogs().get(i).getPreEventDialogId())) {//preEventDialogId前置事件为空 说明为首次打开的事件
                        filterFragment(infoEntity, infoEntity.getEventInfo().getDialogs().get(i));
                        return;
                    }
                }
                return;
            } else {
                //根据eventDialogId获取下一个事件
                for (int i = 0; i < infoEntity.getEventInfo().getDialogs().size(); i++) {
                    if (eventId.equals(infoEntity.getEventInfo().getDialogs().get(i).getPreEventDialogId())) {
                        filterFragment(infoEntity, infoEntity.getEventInfo().getDialogs().get(i));
                        return;
                    }
                }

            }
        }
        //没有后续的对话事件  需要再来一次

        loadData(eventId, false);
    }

    /**
     * Without an eventId, curQuestionIndex is parsed as an index into the questions list, for
     * example "0" for the first. With an eventId, the question after the one with that
     * examQuestionId is shown: ids q1, q2, q3 and eventId "q1" give q2. An unknown id shows
     * nothing.
     */
    private void lookExamInfo(InfoEntity infoEntity, String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            filterExamFragment(infoEntity, infoEntity.getExamInfo().getQuestions().get(Integer.parseInt(infoEntity.getExamInfo().getCurQuestionIndex())));
        } else {
            for (int i = 0; i < infoEntity.getExamInfo().getQuestions().size(); i++) {
                //根据examQuestionId获取下一题
                if (infoEntity.getExamInfo().getQuestions().get(i).getExamQuestionId().equals(eventId)) {
                    filterExamFragment(infoEntity, infoEntity.getExamInfo().getQuestions().get(i + 1));
                    return;
                }
            }
        }
    }

    private void filterExamFragment(InfoEntity infoEntity, QuestionsEntity questionsEntity) {
        TestPaperFragment fragment = null;
        // Only the exact types "SINGLE" and "MULTIPLE" give a fragment. Any other type posts
        // nothing.
        if (questionsEntity.getQuestionType().equals("SINGLE")) {
            fragment = new TestPaperSingleFragment();
        } else if (questionsEntity.getQuestionType().equals("MULTIPLE")) {
            fragment = new TestPaperMultiFragment();
        }
        if (fragment != null) {
            fragment.setInfoEntity(infoEntity);
            fragment.setQuestionsEntity(questionsEntity);
            AddFragmentEventEntity testPaperEvent = new AddFragmentEventEntity();
            testPaperEvent.setEventFragment(fragment);
            EventBus.getDefault().post(testPaperEvent);
        }
    }

    /**
     * 过滤对应Fragment
     */
    private void filterFragment(InfoEntity infoEntity, DialogEntity dialogEntity) {
        // Dialog type picks the fragment family: ASIDE gives letter asides, PLAYER gives the
        // player's own dialog, and NPC gives NPC dialogs. filterType then picks single-choice,
        // multi-choice or plain narration. PLAYER ignores question info. An unrecognised type
        // posts nothing. Each fragment receives the full info and its own eventDialogId.
        AddFragmentEventEntity addFragmentEvent = new AddFragmentEventEntity();
        EventFragment fragment = null;
        if ("ASIDE".equals(dialogEntity.getDialogType())) {
            switch (filterType(dialogEntity)) {
                case SING_FRAGMENT:
                    fragment = new LetterAsideSingleSelectFragment();
                    break;
                case MULTI_FRAGMENT:
                    fragment = new LetterAsideMultiSelectFragment();
                    break;
                case ASIDE_FRAGMENT:
                    // Only the plain letter aside is flagged with setAsideFragment(true). The
                    // single- and multi-select letter fragments are not.
                    fragment = new LetterAsideFragment();
                    ((LetterAsideFragment) fragment).setAsideFragment(true);
                    break;
            }
        } else if ("PLAYER".equals(dialogEntity.getDialogType())) {
            fragment = new MineAsideDialogFragment();
        } else if ("NPC".equals(dialogEntity.getDialogType())) {
            switch (filterType(dialogEntity)) {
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
            fragment.setInfoEntity(infoEntity);
            fragment.setDialogId(dialogEntity.getEventDialogId());
            addFragmentEvent.setEventFragment(fragment);
            EventBus.getDefault().post(addFragmentEvent);
        }
    }

    /**
     * The result of filterType, which maps a dialog's question info onto one of three fragment
     * kinds.
     */
    enum FragmentType {
        SING_FRAGMENT,//单选
        MULTI_FRAGMENT,//多选
        ASIDE_FRAGMENT//旁白
    }

    /**
     * 更新事件信件
     *
     * @param infoEntity
     */
    public void updateEventLetter(InfoEntity infoEntity) {
        // The year taken from the stage date is passed to EventLetterManager.changeYear. Without a
        // stage, nothing changes.
        if (infoEntity.getStage() != null) {
            EventLetterManager.changeYear(Utils.getYear(infoEntity.getStage().getDate()));
        }
    }

    /**
     * @function 结束游戏
     */
    public void gameOver() {
        // The dialog cannot be dismissed from outside, so only the buttons close it. Cancel just
        // dismisses. Confirm calls the transmigration endpoint and acts only on success.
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
            public void onClick(DialogInterface dialogInterface, int which) {
                addDisposable(mApiService.transmigration(new HashMap<>()), new ResponseSubscriber<>(context, new ApiCallback<MarqueeListEntity>() {
                    @Override
                    public void onNext(MarqueeListEntity response) {
                        // The role-creation screen is started before AppSetting is cleared and
                        // this activity finishes, so the game restarts from a fresh role.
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
    public void filterHandleSettle(InfoEntity infoEntity) {
        // Precedence here is season settlement, NPC, jobs, schedule conflict, exam, game over, and
        // then the dialog chain. Game over is shown only when eventInfo is null and examInfo is
        // null or has no questions.
        if (infoEntity.getSeasonSettle() != null) {
            SettlementEventFragment fragment = new SettlementEventFragment();
            fragment.setInfoEntity(infoEntity);
            AddFragmentEventEntity addFragmentEvent = new AddFragmentEventEntity();
            addFragmentEvent.setEventFragment(fragment);
            EventBus.getDefault().post(addFragmentEvent);
        } else if (infoEntity.getNpcInteract() != null) {
            InviteNPCFragment fragment = new InviteNPCFragment();
            fragment.setInfoEntity(infoEntity);
            AddFragmentEventEntity addFragmentEvent = new AddFragmentEventEntity();
            addFragmentEvent.setEventFragment(fragment);
            EventBus.getDefault().post(addFragmentEvent);
        } else if (infoEntity.getWorkList() != null && !infoEntity.getWorkList().isEmpty()) {
            ChooseJobFragment fragment = new ChooseJobFragment();
            fragment.setInfoEntity(infoEntity);
            AddFragmentEventEntity addFragmentEvent = new AddFragmentEventEntity();
            addFragmentEvent.setEventFragment(fragment);
            EventBus.getDefault().post(addFragmentEvent);
        } else if (infoEntity.getScheduleConflict() != null) {
            ProcessConflictFragment fragment = new ProcessConflictFragment();
            fragment.setInfoEntity(infoEntity);
            AddFragmentEventEntity addFragmentEvent = new AddFragmentEventEntity();
            addFragmentEvent.setEventFragment(fragment);
            EventBus.getDefault().post(addFragmentEvent);
        } else if (infoEntity.getExamInfo() != null && infoEntity.getExamInfo().getQuestions().size() > 0) {
            // Same index rule as lookExamInfo with no eventId: curQuestionIndex must parse to a
            // valid position in the questions list.
            filterExamFragment(infoEntity, infoEntity.getExamInfo().getQuestions().get(Integer.parseInt(infoEntity.getExamInfo().getCurQuestionIndex())));
        } else if (infoEntity.getEventInfo() == null && (infoEntity.getExamInfo() == null || infoEntity.getExamInfo().getQuestions().isEmpty())) {
            // Reached only when there is no season settlement, NPC, job list or conflict, and no
            // event info or exam questions either.
            gameOver();
        } else {
            //默认处理
            handleNextFragmentProxy(infoEntity, null);
        }
    }

    /**
     * 加载跑马灯数据
     */
    public void loadMarqueesData() {
        // A null response is dropped, so the listener's marquee callback sees only non-null data.
        addDisposable(mApiService.marquees(new HashMap<>()), new ResponseSubscriber<>(context, new ApiCallback<MarqueeListEntity>() {
            @Override
            public void onNext(MarqueeListEntity response) {
                if (response != null) getListener().loadMarqueesCallBack(response);
            }
        }, false));
    }

    /**
     * 遍历处理跑马灯数据
     */
    public void proxyMarquess(List<MarqueeListEntity.MarqueeEntity> list) {
        // A null or empty list posts an empty marquee text so subscribers can clear what they
        // show.
        if (list == null || list.size() == 0) {
            EventBus.getDefault().post(new EventMarqueesEntity(""));
            return;
        }
        // Each timer tick passed to Utils.timing with 3000 posts the content of the next entry
        // that the DataManager hands out.
        DataManager<MarqueeListEntity.MarqueeEntity> manager = new DataManager<>(list);
        //开启定时器 定时发送数据
        Utils.timing(3000, () -> {
            MarqueeListEntity.MarqueeEntity marquee = manager.nextData();
            EventBus.getDefault().post(new EventMarqueesEntity(marquee.getContent()));
        });
    }

    /**
     * 隐藏View
     *
     * @param fragment
     */
    public void hideViews(Fragment fragment) {
        // Works only when the fragment's root view is a ViewGroup. Another root leaves everything
        // visible.
        View view = fragment.getView();
        if (view instanceof ViewGroup) {
            recursionView(fragment, view);
        }
    }

    /**
     * 递归View
     *
     * @param fragment
     * @param view
     */
    private void recursionView(Fragment fragment, View view) {
        // RecyclerView is tested before ViewGroup, so a list is hidden whole and never walked
        // into. TextView subclasses such as Button are hidden by the TextView branch. Any other
        // ViewGroup is searched recursively.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof RecyclerView) {
                child.setVisibility(View.GONE);
            } else if (child instanceof TextView) {
                child.setVisibility(View.GONE);
            } else if (child instanceof ViewGroup) {
                recursionView(fragment, child);
            }
        }
    }

    /**
     * Here enabled=true means entering the loading state: the root is disabled and loadingView
     * runs. false enables the root and runs normalView. A ViewGroup root is needed for the
     * children to change.
     */
    public void switchFragmentState(Fragment fragment, boolean enabled) {
        View view = fragment.getView();
        if (enabled) {
            view.setEnabled(false);
            if (view instanceof ViewGroup) {
                loadingView(fragment, view);
            }
        } else {
            view.setEnabled(true);
            if (view instanceof ViewGroup) {
                normalView(view);
            }
        }
    }

    private void normalView(View view) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // PrintTextView is tested first, so it gets switchState(0) instead of a visibility
            // change. The branch order must stay in step with loadingView.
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

    /**
     * The loading counterpart of normalView: PrintTextViews get switchState(1) and lists are
     * hidden. Plain TextViews stay visible inside a DialogEventFragment and are hidden in any
     * other fragment.
     */
    private void loadingView(Fragment fragment, View view) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof PrintTextView) {
                ((PrintTextView) child).switchState(1);
            } else if (child instanceof RecyclerView) {
                child.setVisibility(View.GONE);
            } else if (child instanceof TextView) {
                if (!(fragment instanceof DialogEventFragment)) {
                    child.setVisibility(View.GONE);
                }
            } else if (child instanceof ViewGroup) {
                loadingView(fragment, child);
            }
        }
    }

    /**
     * The chosen NPCs' uriIds are sent as a Gson JSON array, for example ["a","b"]. With no NPCs,
     * or a null list, an empty string is sent. A non-null response posts ChangeInfoEntity(null) so
     * subscribers reload.
     */
    public void npcInteractAnswer(List<NpcInteractNpcEntity> npcs, String inviteId) {
        List<String> arrayList = new ArrayList<>();
        if (npcs != null) {
            for (int i = 0; i < npcs.size(); i++) {
                arrayList.add(npcs.get(i).getUriId());
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("roleNpcInteractId", inviteId);
        if (arrayList.size() == 0) {
            params.put("selectNpcIds", "");
        } else {
            params.put("selectNpcIds", new Gson().toJson(arrayList));
        }
        addDisposable(mApiService.npcinteractAnswer(params), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object response) {
                if (response != null) {
                    EventBus.getDefault().post(new ChangeInfoEntity(null));
                }
            }
        }, true));
    }

    /**
     * Two requests are chained: closing the settlement, then a fresh info load. The result goes to
     * the listener of the EventGameActivity found through ActivityManager, and the wait dialog is
     * stopped after that. When no such activity is found, no info request is made.
     */
    public void closeseasonsettle() {
        ProgressDialogUtil.showWaitDialog(context, "");
        HashMap<String, String> map = new HashMap<>();
        addDisposable(mApiService.closeseasonsettle(map), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity response) {
                EventGameActivity eventGameActivity = ActivityManager.getInstance().searchActivity(EventGameActivity.class);
                if (eventGameActivity != null) {
                    HashMap<String, String> mapInfo = new HashMap<>();
                    addDisposable(mApiService.info(mapInfo), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
                        @Override
                        public void onNext(InfoEntity response) {
                            eventGameActivity.getProxy().getListener().loadInfoCallBack(response);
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
     * @param infoEntity
     */
    public void initMysteryEventDialog(InfoEntity infoEntity) {
        // Shows the mystery dialog at most once per story event. The event id is saved before the
        // isMystical check, so an event that is not mystical is also recorded as seen.
        if (infoEntity == null || infoEntity.getEventInfo() == null || infoEntity.getEventInfo().getMysticalInfo() == null)
            return;
        //检测是否为同一个剧情事件  确保不会反复弹出神秘事件dialog
        String eventId = infoEntity.getEventInfo().getEventId();
        if (eventId.equals(AppSetting.extractMysteryEventId())) return;
        AppSetting.saveMysteryEventId(eventId);
        if (!TextUtils.isEmpty(infoEntity.getEventInfo().getMysticalInfo().getIsMystical()) && (infoEntity.getEventInfo().getMysticalInfo().getIsMystical().equals("Y"))) {
            LoginConfigEventLetterPapers data = EventLetterManager.getData();
            if (data == null) return;
            // The dialog's head, body and end images and its text colour come from the letter
            // paper EventLetterManager currently holds, and the unlock conditions come from the
            // event. Without a current paper nothing is shown.
            MysteryEventDialog dialog = new MysteryEventDialog(context, R.style.MysteryEventDialogStyle, data.getMysticalIconHead(), data.getMysticalIconBody(), data.getMysticalIconEnd(), infoEntity.getEventInfo().getMysticalInfo().getConditions(), data.getMysticalTextColor());
            if (!dialog.isShowing()) dialog.show();
        }
    }


    /**
     * 加载动画
     *
     * @return
     */
    public EventGameAnimationManager.IListener handleAnimation(FragmentTransaction fragmentTransaction, Runnable runnable) {
        // The returned listener maps the event's effect code to a transition: 1 page turn, 2
        // gradient, 3 and 4 curtain variants, anything else a fade. Every path ends in
        // proxySettleAnimation(runnable). For codes 3 and 4 the fade and the settlement step wait
        // for the curtain's onAnimationEnd. A non-numeric code throws NumberFormatException from
        // Integer.parseInt.
        return new EventGameAnimationManager.IListener() {

            @Override
            public void eventAnimationProxy(EventInfoEntity eventInfo) {
                if (eventInfo != null && eventInfo.getEventSpecialEffect() != null) {
                    switch (Integer.parseInt(eventInfo.getEventSpecialEffect().getCode())) {
                        case 1://翻页
                            EventGameAnimationImpl.getInstance().translationAnimation(fragmentTransaction);
                            proxySettleAnimation(runnable);
                            break;
                        case 2://渐变
                            EventGameAnimationImpl.getInstance().gradientAnimation(fragmentTransaction);
                            proxySettleAnimation(runnable);
                            break;
                        case 3://卷轴
                            EventGameAnimationImpl.getInstance().curtainAnimation(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    proxySettleAnimation(runnable);
                                }
                            });
                            break;
                        case 4://卷轴
                            EventGameAnimationImpl.getInstance().curtainActivityAnimation(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    proxySettleAnimation(runnable);
                                }
                            });
                            break;
                        default:
                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            proxySettleAnimation(runnable);
                            break;
                    }
                } else {
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    proxySettleAnimation(runnable);
                }
            }

            @Override
            public void noneAnimationProxy() {
                // With no event animation, the section-level check still runs before the runnable.
                proxySettleAnimation(runnable);
            }
        };
    }

    /**
     * The second stage of the chain: after any event effect, the section's effect is checked
     * before the caller's runnable finally runs.
     */
    private void proxySettleAnimation(Runnable runnable) {
        //加载结算动画
        EventGameAnimationManager.getInstance().animationSectionProxy(new EventGameAnimationManager.IListener() {
            @Override
            public void sectionAnimationProxy(SectionInfoEntity sectionInfo) {
                // Only section effect code "11" plays the curtain-and-text animation before
                // runnable. Every path ends by running runnable exactly once.
                if (sectionInfo != null && sectionInfo.getSectionspecialEffect() != null && "11".equals(sectionInfo.getSectionspecialEffect().getCode())) {
                    EventGameAnimationImpl.getInstance().curtainActivityAndPrintTextAnimation(sectionInfo.getSectionspecialEffect(), new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            runnable.run();
                        }
                    });
                } else {
                    runnable.run();
                }
            }

            @Override
            public void noneAnimationProxy() {
                runnable.run();
            }
        });
    }

    /**
     * 更新动画
     *
     * @param fragment
     */
    public void updateAnimation(EventFragment fragment) {
        // Forwarded only when the fragment has both info and event info.
        if (fragment.getInfoEntity() != null && fragment.getInfoEntity().getEventInfo() != null)
            EventGameAnimationManager.getInstance().updateAnimation(fragment.getInfoEntity().getEventInfo());
    }

    /**
     * Per-call callback for commitAnswer. Implementers only need loadDataCallBack, since onError
     * has a default body.
     */
    public interface IListener {
        /**
         * Does nothing by default.
         */
        default void onError() {}

        /**
         * Receives the InfoEntity returned by the answer request. It is called only when that
         * response is non-null.
         */
        void loadDataCallBack(InfoEntity infoEntity);
    }

    /**
     * 提交选择项  只剩下对话才提交 所以回调更新成InfoEntity
     */
    public void commitAnswer(Map<String, String> params, IListener listener) {
        // Loading is set true before the request and false on both success and failure. After
        // that, the listener gets either the new info or onError.
        EventBus.getDefault().post(new LoadingStateEntity(true));
        addDisposable(mApiService.answer(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity response) {
                EventBus.getDefault().post(new LoadingStateEntity(false));
                if (response != null && listener != null) listener.loadDataCallBack(response);
            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new LoadingStateEntity(false));
                if (listener != null) listener.onError();
            }
        }, false));
    }

    /**
     * 提交处理冲突
     *
     * @param btnTag
     */
    public void commitScheduleconflict(String btnTag) {
        // btnTag is sent as given. On success loading ends and then ChangeInfoEntity(null) is
        // posted, so the reload is triggered after the loading state clears.
        Map<String, String> params = new HashMap<>();
        params.put("btnTag", btnTag);
        EventBus.getDefault().post(new LoadingStateEntity(true));
        addDisposable(mApiService.scheduleconflict(params), new ResponseSubscriber<>(context, new ApiCallback<InfoEntity>() {
            @Override
            public void onNext(InfoEntity response) {
                EventBus.getDefault().post(new LoadingStateEntity(false));
                EventBus.getDefault().post(new ChangeInfoEntity(null));
            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new LoadingStateEntity(false));
            }
        }, false));
    }


    /**
     * No question info means plain narration. Exactly "SINGLE" means single choice. Any other
     * question type, null included, is treated as multiple choice.
     */
    private FragmentType filterType(DialogEntity dialogEntity) {
        if (dialogEntity.getQuestionInfo() == null) return FragmentType.ASIDE_FRAGMENT;
        if ("SINGLE".equals(dialogEntity.getQuestionInfo().getQuestionType()))
            return FragmentType.SING_FRAGMENT;
        return FragmentType.MULTI_FRAGMENT;
    }

    /**
     * 考试答题接口
     *
     * @param examQuestionId
     * @param optionIds
     * @param listener
     */
    public void answerExam(String examQuestionId, String optionIds, IAnswerExamListener listener) {
        // optionIds is sent unchanged, so the caller formats it. On success the listener gets only
        // the response's question info. Failures call nothing back.
        Map<String, String> map = new HashMap<>();
        map.put("examQuestionId", examQuestionId);
        map.put("optionIds", optionIds);
        addDisposable(mApiService.answerExam(map), new ResponseSubscriber<>(context, new ApiCallback<ExamAnswerEntity>() {
            @Override
            public void onNext(ExamAnswerEntity response) {
                if (listener != null)
                    listener.onCallBack(response.getQuestionInfo());
            }

            @Override
            public void onError() {
            }
        }, true));
    }

    /**
     * 考试提交试卷
     *
     * @param examPaperId
     * @param listener
     */
    public void handin(String examPaperId, IHandinListener listener) {
        // The paper id is sent under the key "examId". The listener gets the whole HandinEntity on
        // success and nothing on failure.
        Map<String, String> map = new HashMap<>();
        map.put("examId", examPaperId);
        addDisposable(mApiService.handin(map), new ResponseSubscriber<>(context, new ApiCallback<HandinEntity>() {
            @Override
            public void onNext(HandinEntity response) {
                if (listener != null) listener.onCallBack(response);
            }

            @Override
            public void onError() {
            }
        }, true));
    }

    /**
     * npc解锁
     *
     * @param uriId
     */
    public void npcunlock(String uriId) {
        // The response is ignored, and no event or callback follows the unlock.
        Map<String, String> map = new HashMap<>();
        map.put("uriId", uriId);
        addDisposable(mApiService.npcunlock(map), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object response) {
            }
        }, false));
    }

    /**
     * 班级作品的选择
     *
     * @param workId
     * @param listener
     */
    public void workChoice(String workId, IHandleWorkChoice listener) {
        // The listener is called with no data, only after the request succeeds.
        Map<String, String> map = new HashMap<>();
        map.put("workId", workId);
        addDisposable(mApiService.workChoice(map), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object response) {
                if (listener != null) listener.onCallBack();
            }
        }, false));
    }

    /**
     * workListListener
     *
     * @param listener
     */
    public void workList(IWorkListListener listener) {
        // The work list is fetched with no parameters and handed to the listener as a
        // SectionWorksEntity.
        HashMap<String, String> params = new HashMap<>();
        addDisposable(mApiService.workList(params), new ResponseSubscriber<>(context, new ApiCallback<SectionWorksEntity>() {
            @Override
            public void onNext(SectionWorksEntity response) {
                if (listener != null) listener.onListener(response);
            }
        }, true));
    }

    /**
     * 重新分配天赋
     *
     * @param list
     */
    public void redistributetalent(RebirthDialog rebirthDialog, List<TalentJsonEntity> list) {
        // Step one of the rebirth flow: talents are sent as a Gson JSON array under talentJson,
        // and the key is left out when the list is null or empty. On success the talent dialog
        // closes. Once SyncHandler finishes with the three talent images, a birthday dialog opens,
        // and the date picked there goes to rebirth.
        Map<String, String> map = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            map.put("talentJson", new Gson().toJson(list));
        }
        addDisposable(mApiService.redistributetalent(map), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object response) {
                Log.d("~~~~", "redistributetalent - onNext");
                rebirthDialog.dismiss();
                LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
                SyncHandler.syncResult(new SyncHandler.ICallback() {
                    @Override
                    public void callBack(Map<String, Bitmap> bitmaps) {
                        if (letterData != null) {
                            // The birthday dialog uses the talent head, body and end images of the
                            // letter paper captured before the sync started.
                            RebirthBirthdayDialog dialog = new RebirthBirthdayDialog(context, R.style.MysteryEventDialogStyle, letterData.getBgiTalentHead(), letterData.getBgiTalentBody(), letterData.getBgiTalentEnd());
                            dialog.setRebirthListener(new RebirthBirthdayDialog.OnRebirthBirthdayListener() {
                                @Override
                                public void onRebirthListener(String date) {
                                    dialog.dismiss();
                                    rebirth(date);
                                }
                            });
                            dialog.show();
                        }
                    }
                }, letterData.getBgiTalentHead(), letterData.getBgiTalentBody(), letterData.getBgiTalentEnd());
            }
        }, true));
    }


    /**
     * 重生
     */
    public void rebirth(String birthDate) {
        // An empty birth date sends nothing. On success AppSetting is cleared and then
        // ChangeInfoEntity(null) is posted, so the reload starts with no local settings left over.
        if (TextUtils.isEmpty(birthDate)) return;
        Map<String, String> params = new HashMap<>();
        params.put("birthDay", birthDate);
        addDisposable(mApiService.rebirth(params), new ResponseSubscriber<>(context, new ApiCallback<Object>() {
            @Override
            public void onNext(Object response) {
                AppSetting.clear();
                EventBus.getDefault().post(new ChangeInfoEntity(null));
            }
        }));
    }
}
