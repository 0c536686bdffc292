/*
 * Gathers static helpers for the game screens. They look up dialogs in an event, turn option
 * effects into display text and check whether the role's properties can pay for them, and group
 * role properties by tag. They also read the stored login configuration, format dates and numbers,
 * build clip and background drawables, run one repeating main-thread timer and report device and
 * package information. The effect helpers share switchInt and isSatisfy, so a non-numeric value
 * anywhere counts as 0. The only shared state is the timer pair sTimingHandler and
 * sTimingRunnable, which timing replaces on each call.
 */
package com.fentevel.jnwtv.adopt.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.service.entity.DialogEntity;
import com.fentevel.jnwtv.adopt.service.entity.EventInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.MajorStatusEntity;
import com.fentevel.jnwtv.adopt.service.entity.OptionEffectsEntity;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionMapInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * 属性分组的标签，按显示顺序
     */
    private static final String[] GROUP_TAGS = {"身体", "形象", "头脑"};

    /**
     * A single main-looper handler shared by every timing call; sTimingRunnable holds the loop
     * currently posted on it, so the next call can remove it.
     */
    private static Handler sTimingHandler = new Handler(Looper.getMainLooper());
    private static Runnable sTimingRunnable;

    /*-------------------------事件对话---------------------*/

    /**
     * 根据对话id获取对话数据
     */
    public static DialogEntity getDialogData(EventInfoEntity eventInfo, String dialogId) {
        // Returns the first dialog whose id matches. TextUtils.equals treats two nulls as equal,
        // so a null dialogId matches a dialog that has no id.
        if (eventInfo == null || eventInfo.getDialogs() == null) return null;
        for (DialogEntity dialog : eventInfo.getDialogs()) {
            if (TextUtils.equals(dialog.getEventDialogId(), dialogId)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * 对话是否显示选择结果 SHOW/HIDE，没有时返回""
     */
    public static String getShowOptionRst(EventInfoEntity eventInfo, String dialogId) {
        DialogEntity dialog = getDialogData(eventInfo, dialogId);
        // A missing event, dialog, question info or flag gives "" instead of null, so the result
        // is never null.
        if (dialog == null || dialog.getQuestionInfo() == null || dialog.getQuestionInfo().getShowOptionRst() == null) {
            return "";
        }
        return dialog.getQuestionInfo().getShowOptionRst();
    }

    /**
     * 正则匹配出所有的占位符
     */
    public static List<String> replacePlaceHolder(String content, String regex) {
        List<String> list = new ArrayList<>();
        // Only collects the matches, in order and with duplicates kept; content itself is left
        // unchanged. Null or empty content gives an empty list.
        if (TextUtils.isEmpty(content)) return list;
        Matcher matcher = Pattern.compile(regex).matcher(content);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    /**
     * 多选时拼接选项id，以逗号分隔
     */
    public static String appendIds(List<DialogEntity.OptionsEntity> options) {
        // Ids are joined with commas and no trailing separator: options with ids 3 and 7 give
        // "3,7", and an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (DialogEntity.OptionsEntity option : options) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(option.getQptionId());
        }
        return builder.toString();
    }

    /**
     * 选项效果描述，如 "金钱+100 魅力-5"
     */
    public static CharSequence createDesc(List<OptionEffectsEntity> effects) {
        StringBuilder builder = new StringBuilder();
        if (effects == null) return builder;
        for (OptionEffectsEntity effect : effects) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            // The raw id, operator and value strings are joined without parsing, so id 金钱, opt +
            // and v 100 give 金钱+100.
            builder.append(effect.getId()).append(effect.getOpt()).append(effect.getV());
        }
        return builder;
    }

    /**
     * 多选时合计所有已选选项的效果
     */
    public static CharSequence calculateProperty(List<DialogEntity.OptionsEntity> options) {
        // LinkedHashMap keeps the order in which each property first appears, so the output
        // follows the order of the options.
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (DialogEntity.OptionsEntity option : options) {
            if (option.getOptionEffects() == null) continue;
            for (OptionEffectsEntity effect : option.getOptionEffects()) {
                Integer sum = sums.get(effect.getId());
                // Decreases are added as negatives and non-numeric values as 0. Effects A+10, A-3
                // and B+5 sum to "A+7 B+5", and a net zero prints as +0.
                sums.put(effect.getId(), (sum == null ? 0 : sum) + signedValue(effect));
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Integer> entry : sums.entrySet()) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(entry.getKey()).append(entry.getValue() < 0 ? "-" : "+").append(Math.abs(entry.getValue()));
        }
        return builder;
    }

    /**
     * 邀请count个人的消耗，当前属性不够的部分标红
     */
    public static CharSequence calculatePropertyForOptionEffects(InfoEntity info, List<OptionEffectsEntity> effects, int count) {
        return effectsText(info, effects, count, true);
    }

    /**
     * 邀请count个人的消耗，不与当前属性比较
     */
    public static CharSequence nocalculatePropertyForOptionEffects(InfoEntity info, List<OptionEffectsEntity> effects, int count) {
        return effectsText(info, effects, count, false);
    }

    /**
     * 当前属性是否足够邀请count个人
     */
    public static boolean calculateIsSatisfy(InfoEntity info, List<OptionEffectsEntity> effects, int count) {
        // With no effects there is nothing to pay, so the result is true; otherwise every effect
        // must pass isSatisfy for the same count.
        if (effects == null) return true;
        for (OptionEffectsEntity effect : effects) {
            if (!isSatisfy(info, effect, count)) return false;
        }
        return true;
    }

    /**
     * Shared by the two public text helpers; calculate decides whether effects that can't be paid
     * are painted red.
     */
    private static CharSequence effectsText(InfoEntity info, List<OptionEffectsEntity> effects, int count, boolean calculate) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (effects == null) return builder;
        for (OptionEffectsEntity effect : effects) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            int start = builder.length();
            // The value is parsed and then multiplied by count, so v 20 with count 3 shows 60, and
            // a non-numeric v shows 0.
            builder.append(effect.getId()).append(effect.getOpt()).append(String.valueOf(switchInt(effect.getV()) * count));
            // The span covers only this effect's text, from start to the current end. With a
            // property of 50, effect -20 and count 3, the cost of 60 exceeds 50 and that part
            // turns red.
            if (calculate && !isSatisfy(info, effect, count)) {
                builder.setSpan(new ForegroundColorSpan(Color.RED), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    // 只有减少的属性需要当前值足够
    private static boolean isSatisfy(InfoEntity info, OptionEffectsEntity effect, int count) {
        // Increases never require anything, so any operator other than "-" passes.
        if (!"-".equals(effect.getOpt())) return true;
        String value = null;
        if (info != null && info.getUserRole() != null) {
            value = getPropertyVal(info.getUserRole().getProperties(), effect.getId());
        }
        // A missing info, role or property leaves value null, which switchInt turns into 0, so any
        // positive cost then fails.
        return switchInt(value) >= switchInt(effect.getV()) * count;
    }

    private static int signedValue(OptionEffectsEntity effect) {
        int value = switchInt(effect.getV());
        return "-".equals(effect.getOpt()) ? -value : value;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so all of
     * these become 0.
     */
    private static int switchInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /*-------------------------角色属性---------------------*/

    /**
     * 获取存储的角色的属性值
     */
    public static String getUserProperty(String propertyName) {
        // Reads the role stored by AppSetting instead of one passed in, and returns "" when there
        // is no info, no role or no matching property.
        InfoEntity infoEntity = AppSetting.getInfoEntity();
        if (infoEntity == null || infoEntity.getUserRole() == null) return "";
        String value = getPropertyVal(infoEntity.getUserRole().getProperties(), propertyName);
        return value == null ? "" : value;
    }

    private static String getPropertyVal(List<UserPropertiesEntity> properties, String propertyName) {
        // Returns the value of the first property with this name, or null when the list is null or
        // holds no such name.
        if (properties == null) return null;
        for (UserPropertiesEntity entity : properties) {
            if (TextUtils.equals(entity.getPropertyName(), propertyName)) {
                return entity.getPropertyVal();
            }
        }
        return null;
    }

    /**
     * 主状态下的插画
     */
    public static List<String> getIllustrations(List<UserPropertiesEntity> properties) {
        MajorStatusEntity majorStatus = getMajorStatus(properties);
        return majorStatus == null ? null : majorStatus.getIllustrations();
    }

    /**
     * 主状态下的主题背景
     */
    public static String getThemBgi(List<UserPropertiesEntity> properties) {
        MajorStatusEntity majorStatus = getMajorStatus(properties);
        return majorStatus == null ? null : majorStatus.getMajorBgi();
    }

    private static MajorStatusEntity getMajorStatus(List<UserPropertiesEntity> properties) {
        if (properties == null) return null;
        for (UserPropertiesEntity entity : properties) {
            // The first property that carries a major status wins, and the rest are not checked.
            if (entity.getMajorStatus() != null) {
                return entity.getMajorStatus();
            }
        }
        return null;
    }

    /**
     * 能力属性按第一个标签(身体/形象/头脑)分组
     */
    public static List<List<UserPropertiesEntity>> assemblyArray(List<UserPropertiesEntity> properties) {
        return assembly(properties, false);
    }

    /**
     * 天赋属性按第一个标签分组
     */
    public static List<List<UserPropertiesEntity>> assemblyCapacityArray(List<UserPropertiesEntity> properties) {
        return assembly(properties, true);
    }

    /**
     * 个人信息 能力页
     */
    public static List<List<UserPropertiesEntity>> userCapacityInfoassemblyCapacityArray(List<UserPropertiesEntity> properties) {
        // Gives the same result as assemblyArray.
        return assembly(properties, false);
    }

    /**
     * 个人信息 天赋页
     */
    public static List<List<UserPropertiesEntity>> userInfoassemblyCapacityArray(List<UserPropertiesEntity> properties) {
        // Gives the same result as assemblyCapacityArray.
        return assembly(properties, true);
    }

    /**
     * Groups come out in GROUP_TAGS order. Each holds the properties whose first tag is that label
     * and whose type is 天赋 exactly when talent is true. Properties with no tags or with another
     * first tag are left out, and empty groups are dropped, so a row's index does not fix its
     * label: with no 形象 properties the result has two rows, 身体 and then 头脑.
     */
    private static List<List<UserPropertiesEntity>> assembly(List<UserPropertiesEntity> properties, boolean talent) {
        List<List<UserPropertiesEntity>> rows = new ArrayList<>();
        if (properties == null) return rows;
        for (String tag : GROUP_TAGS) {
            List<UserPropertiesEntity> row = new ArrayList<>();
            for (UserPropertiesEntity entity : properties) {
                if (entity.getTags() != null && !entity.getTags().isEmpty() && tag.equals(entity.getTags().get(0))
                        && talent == "天赋".equals(entity.getPropertyType())) {
                    row.add(entity);
                }
            }
            if (!row.isEmpty()) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * 季度结算列表按属性类型过滤
     */
    public static List<SeasonSettleEntity.SettleListEntity> getSettleListEntityForType(List<SeasonSettleEntity.SettleListEntity> list, String propertyType) {
        List<SeasonSettleEntity.SettleListEntity> result = new ArrayList<>();
        if (list == null) return result;
        for (SeasonSettleEntity.SettleListEntity entity : list) {
            // TextUtils.equals is null-safe, so a null propertyType selects the entries whose type
            // is also null; input order is kept.
            if (TextUtils.equals(propertyType, entity.getPropertyType())) {
                result.add(entity);
            }
        }
        return result;
    }

    /*-------------------------登录配置---------------------*/

    /**
     * 获取域名
     */
    public static String getDomainName() {
        // Each login-config getter reads the config saved by SharedPreferencesUtils and returns
        // null when none is stored.
        LoginConfigEntity config = SharedPreferencesUtils.getLoginConfigEntity();
        return config == null ? null : config.getDomainName();
    }

    /**
     * 获取章节地图配置
     */
    public static SectionMapInfoEntity getSectionMapInfo() {
        LoginConfigEntity config = SharedPreferencesUtils.getLoginConfigEntity();
        return config == null ? null : config.getSectionMapInfo();
    }

    /**
     * 获取总天赋点数
     */
    public static String getTalentPointMax() {
        LoginConfigEntity config = SharedPreferencesUtils.getLoginConfigEntity();
        return config == null ? null : config.getMaxTalentpoints();
    }

    /**
     * 根据年份获取信纸配置，minDate <= year <= maxDate
     */
    public static LoginConfigEventLetterPapers getLetterConfigByYear(String year) {
        // An empty year returns null before the config is read.
        if (TextUtils.isEmpty(year)) return null;
        LoginConfigEntity config = SharedPreferencesUtils.getLoginConfigEntity();
        if (config == null || config.getEventLetterParpers() == null) return null;
        // The year and both bounds are parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException here instead of being skipped.
        int iYear = Integer.valueOf(year);
        for (LoginConfigEventLetterPapers papers : config.getEventLetterParpers()) {
            // Both bounds are inclusive and the first matching entry wins: with ranges 1990-1999
            // and 1999-2005, the year 1999 picks the first.
            if (Integer.valueOf(papers.getMinDate()) <= iYear && iYear <= Integer.valueOf(papers.getMaxDate())) {
                return papers;
            }
        }
        return null;
    }

    /*-------------------------日期---------------------*/

    /**
     * yyyy-MM-dd 转时间戳，无法解析时返回0
     */
    public static long getTimeByDate(String date) {
        if (TextUtils.isEmpty(date)) return 0;
        try {
            // Parsed in the default time zone, so the result is local midnight of that day in
            // milliseconds. A new SimpleDateFormat on each call means no formatter is shared
            // between threads.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * yyyy-MM-dd 取年份
     */
    public static String getYear(String date) {
        if (TextUtils.isEmpty(date)) return null;
        // Takes the text before the first '-': "2020-05-01" gives "2020", and text with no '-' is
        // returned whole.
        return date.split("-")[0];
    }

    /*-------------------------格式化---------------------*/

    /**
     * 1 -> A, 2 -> B
     */
    public static String switchEnglish(int index) {
        // Counts from 'A' with a 1-based index, so 1 gives A and 3 gives C.
        return String.valueOf((char) ('A' + index - 1));
    }

    /**
     * 金钱千分位，如 12345 -> 12,345
     */
    public static String companynum(String money) {
        try {
            // Groups thousands and keeps at most two decimals: "12345.678" gives 12,345.68, with
            // separators from the default locale. Text that is not a number is returned unchanged.
            return new DecimalFormat(",##0.##").format(Double.parseDouble(money));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * 大于1000的数值用K表示，如 1500 -> 1.5K
     */
    public static String formatK(String value) {
        try {
            double number = Double.parseDouble(value);
            // The K form keeps one decimal and drops a trailing zero: 1500 gives 1.5K, 2000 gives
            // 2K and -2500 gives -2.5K. Values under 1000 in magnitude come back as the original
            // text.
            return Math.abs(number) >= 1000 ? new DecimalFormat("#.#").format(number / 1000) + "K" : value;
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 四位随机数
     */
    public static String randomNmu() {
        // nextInt(10000) gives 0 to 9999, padded with zeros to four digits, so 42 becomes "0042".
        return String.format("%04d", new Random().nextInt(10000));
    }

    /*-------------------------视图---------------------*/

    /**
     * 加载网络图片作为View的背景
     */
    public static void setBgDrawable(Context context, View view, String url) {
        // The background is set inside ImageLoad's callback, with the bitmap wrapped using the
        // context's resources so it scales to screen density.
        ImageLoad.loadBitmap(context, url, bitmap -> view.setBackground(new BitmapDrawable(context.getResources(), bitmap)));
    }

    /**
     * 亲密度 level为百分比*100 (0-10000)
     */
    public static void setWaveDrawable(ImageView imageView, int level) {
        setClipDrawable(imageView, R.drawable.invite_npc_like_pink, level);
    }

    /**
     * Same clipping as setWaveDrawable, but with the black image.
     */
    public static void setNoWaveDrawable(ImageView imageView, int level) {
        setClipDrawable(imageView, R.drawable.invite_npc_like_black, level);
    }

    /**
     * Clips vertically from the bottom: level 0 hides the image, 10000 shows all of it and 5000
     * shows the lower half, so the fill rises with the level.
     */
    private static void setClipDrawable(ImageView imageView, int resId, int level) {
        ClipDrawable drawable = new ClipDrawable(ContextCompat.getDrawable(imageView.getContext(), resId), Gravity.BOTTOM, ClipDrawable.VERTICAL);
        drawable.setLevel(level);
        imageView.setImageDrawable(drawable);
    }

    /**
     * 主线程定时器，每period毫秒执行一次，再次调用会替换之前的任务
     */
    public static void timing(long period, Runnable runnable) {
        // Removing the previous wrapper stops its chain, because each run re-posts that same
        // instance; only one timer runs at a time across all callers.
        if (sTimingRunnable != null) {
            sTimingHandler.removeCallbacks(sTimingRunnable);
        }
        sTimingRunnable = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // The next run is scheduled after this one returns. The first run starts at once,
                // and each gap between starts is period plus the run's own time.
                sTimingHandler.postDelayed(this, period);
            }
        };
        sTimingHandler.post(sTimingRunnable);
    }

    /**
     * 打开系统相册选择图片，结果由 Matisse.obtainResult 读取
     */
    public static void selectPicture(Activity activity, int selectType, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection is allowed only when selectType is greater than 1.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectType > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /*-------------------------设备信息---------------------*/

    public static String getUniqueID(Context context) {
        // Returns the platform's Settings.Secure.ANDROID_ID string.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed package lookup gives "" instead of null.
        return "";
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            // Looks up the app's own package with GET_META_DATA so the application's meta-data
            // bundle is filled in, then reads key from it as a string.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
