/*
 * Persists app state in one private SharedPreferences file named by SP_NAME. It holds caller-keyed
 * version strings, boolean animation flags, event ids, and section, event and info entities stored
 * as Gson JSON. Each save method writes through the one shared static Editor and applies it, and
 * its matching extract method reads the same key back. When the key is absent or unreadable,
 * extract returns a default or null. Static initializers run in textual order, so
 * ModuleManager.proxy gets the singleton before the preferences file is opened.
 */
package com.fentevel.jnwtv.adopt.core.config.setting.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.fentevel.jnwtv.adopt.core.config.setting.IAppSetting;
import com.fentevel.jnwtv.adopt.core.config.setting.Module;
import com.fentevel.jnwtv.adopt.core.config.setting.ModuleManager;
import com.fentevel.jnwtv.adopt.service.entity.EventInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionInfoEntity;
import com.google.gson.Gson;

/**
 * AppSetting
 * 用于在本地存储app设置数据
 */

@Module("com.fentevel.jnwtv.adopt.core.config.setting.AppSetting")
public class AppSetting implements IAppSetting {
    /**
     * Exists only to give ModuleManager.proxy an instance; every method in this class is static.
     */
    private static AppSetting sAppSetting = new AppSetting();

    static {
        //给设置的key加上用户sn
        ModuleManager.proxy(sAppSetting);
    }

    /**
     * Opened during class initialisation, so AdoptApplication.getInstance() must already return
     * the running application when AppSetting is first used.
     */
    private static SharedPreferences sSharedPreferences = AdoptApplication
            .getInstance()
            .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    /**
     * One editor is shared by all methods, and each put is followed at once by apply or commit on
     * it.
     */
    private static SharedPreferences.Editor sEditor = sSharedPreferences.edit();

    /**
     * Empties the whole file, versions and every key below included; commit writes synchronously,
     * unlike the apply calls elsewhere.
     */
    public static void clear() {
        sEditor.clear();
        sEditor.commit();
    }

    /**
     * Returns an empty string, not null, when nothing was saved under key.
     */
    public static String extractVersion(String key) {
        return sSharedPreferences.getString(key, "");
    }

    /**
     * 保存版本号
     *
     * @param key
     * @param version
     */
    public static void saveVersion(String key, String version) {
        // The key comes from the caller, not from IAppSetting, so the same key must be passed to
        // extractVersion to read it back.
        sEditor.putString(key, version);
        sEditor.apply();
    }


    /*-----------------------转盘章节 本地缓存--------------------*/

    /**
     * 保存动画完成的本地数据
     *
     * @param sectionInfoEntity
     */
    public static void saveSectionInfoEntity(SectionInfoEntity sectionInfoEntity) {
        sEditor.putString(EXTRACT_SECTION_INFO_ENTITY_KEY, new Gson().toJson(sectionInfoEntity));
        sEditor.apply();
    }

    /**
     * 获取alpha动画完成的本地数据
     *
     * @return
     */
    public static SectionInfoEntity extractSectionInfoEntity() {
        // A null default lets isEmpty treat an absent key and an empty string alike. Either case
        // returns null, and so does malformed JSON, whose parse exception is caught below.
        String json = sSharedPreferences.getString(EXTRACT_SECTION_INFO_ENTITY_KEY, null);
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, SectionInfoEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 缓存的章节信息实体，用来给动画展示用
     * 缓存还未执行的数据，执行操作后，删除掉
     *
     * @param sectionInfoEntity
     */
    public static void saveExecuteSectionInfoEntity(SectionInfoEntity sectionInfoEntity) {
        // Uses its own key, separate from saveSectionInfoEntity, so the entity waiting for its
        // animation and the finished one don't overwrite each other.
        sEditor.putString(EXECUTE_EXTRACT_SECTION_INFO_ENTITY_KEY, new Gson().toJson(sectionInfoEntity));
        sEditor.apply();
    }

    /**
     * 获取执行动画的节点数据
     *
     * @return
     */
    public static SectionInfoEntity extractExecuteSectionInfoEntity() {
        // Same rules as extractSectionInfoEntity: null for a missing, empty or unparsable value.
        String json = sSharedPreferences.getString(EXECUTE_EXTRACT_SECTION_INFO_ENTITY_KEY, null);
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, SectionInfoEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 设置alpha动画是否完成，主要作用在于 alpha动画和下发属性动画，当从alpha 退出之后，
     * 如果设置为true，代表alpha已经执行完，属性动画需要接着展示
     *
     * @param animationState
     */
    public static void saveSectionInfoAnimation(boolean animationState) {
        // Read back by extractSectionInfoAnimation.
        sEditor.putBoolean(EXTRACT_SECTION_INFO_ANIMATION_KEY, animationState);
        sEditor.apply();
    }

    /**
     * 获取属性动画状态，主要作用于 alpha动画和下发属性动画，当从alpha 退出之后，
     * 如果设置为true，代表alpha已经执行完，属性动画需要接着展示
     *
     * @return
     */
    public static boolean extractSectionInfoAnimation() {
        // False until saveSectionInfoAnimation(true) has been applied.
        return sSharedPreferences.getBoolean(EXTRACT_SECTION_INFO_ANIMATION_KEY, false);
    }

    /*-----------------------转盘章节 本地缓存--------------------*/
    /*-----------------------奇遇 本地缓存--------------------*/
    /**
     * 缓存奇遇信息实体对象
     *
     * @param eventInfoEntity
     */
    public static void saveEventInfoEntity(EventInfoEntity eventInfoEntity) {
        if (eventInfoEntity == null) {
            // Passing null to putString removes the key, so extractEventInfoEntity then returns
            // null.
            sEditor.putString(EXTRACT_SECTION_SPECIAL_EFFECT_ENTITY_KEY, null);
        } else {
            sEditor.putString(EXTRACT_SECTION_SPECIAL_EFFECT_ENTITY_KEY,
                    new Gson().toJson(eventInfoEntity));
        }

        sEditor.apply();
    }


    /**
     * 获取奇遇信息实体
     *
     * @return EventInfoEntity
     */
    public static EventInfoEntity extractEventInfoEntity() {
        // Null for a missing, empty or unparsable value, as in the other entity readers.
        String json = sSharedPreferences.getString(EXTRACT_SECTION_SPECIAL_EFFECT_ENTITY_KEY, null);
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, EventInfoEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 用来判断奇遇首次进入动画是否展示过
     *
     * @param isShow
     */
    public static void saveEventInfoAnimation(boolean isShow) {
        sEditor.putBoolean(EXTRACT_SECTION_SPECIAL_EFFECT_ANIMATION_KEY, isShow);
        sEditor.apply();
    }

    /**
     * 获取奇遇首次进入动画是否展示过
     *
     * @return
     */
    public static boolean extractEventInfoAnimation() {
        // False until saveEventInfoAnimation(true) has been applied.
        return sSharedPreferences.getBoolean(EXTRACT_SECTION_SPECIAL_EFFECT_ANIMATION_KEY, false);
    }

    /*-----------------------奇遇 本地缓存--------------------*/

    /*-----------------------给 三引用 奇遇ID存储的方法--------------------*/

    public static void saveMysteryEventId(String eventId) {
        // Both null and an empty id remove the key, so extractMysteryEventId never hands back an
        // empty string.
        if (TextUtils.isEmpty(eventId)) {
            sEditor.putString(EXTRACT_MYSTERY_EFFECT_ENTITY_KEY, null);
        } else {
            sEditor.putString(EXTRACT_MYSTERY_EFFECT_ENTITY_KEY, eventId);
        }
        sEditor.apply();
    }

    public static String extractMysteryEventId() {
        String eventId = sSharedPreferences.getString(EXTRACT_MYSTERY_EFFECT_ENTITY_KEY, null);
        // An absent or empty stored id both come back as null.
        if (!TextUtils.isEmpty(eventId)) {
            return eventId;
        }
        return null;
    }

    /*-----------------------给 Mystery模式 动画是否播放--------------------*/

    /**
     * 设置mystery动画是否自动展示抽卡动画
     *
     * @param isShow
     */
    public static void saveMysteryAnimIsShow(boolean isShow) {
        sEditor.putBoolean(EXTRACT_MYSTERY_IS_SHOW, isShow);
        sEditor.apply();
    }

    /**
     * 获取当前设置中动画是否自动展示
     *
     * @return
     */
    public static boolean extractMysteryAnimIsShow() {
        // Defaults to true, unlike the other flags, so the animation shows until
        // saveMysteryAnimIsShow(false) is applied.
        return sSharedPreferences.getBoolean(EXTRACT_MYSTERY_IS_SHOW, true);
    }

    /**
     * 给三引用用于存储插画数据
     *
     * @param eventId
     */
    public static void saveIllustrationsEventId(String eventId) {
        // As with saveMysteryEventId, null or empty removes the key instead of storing an empty
        // value.
        if (TextUtils.isEmpty(eventId)) {
            sEditor.putString(EXTRACT_ILLUSTRATIONS_ENTITY_KEY, null);
        } else {
            sEditor.putString(EXTRACT_ILLUSTRATIONS_ENTITY_KEY, eventId);
        }
        sEditor.apply();
    }

    /**
     * 给三引用用于获取插画数据
     * @return
     */
    public static String extractIllustrationsEventId() {
        String eventId = sSharedPreferences.getString(EXTRACT_ILLUSTRATIONS_ENTITY_KEY, null);
        // Null for an absent or empty stored id.
        if (!TextUtils.isEmpty(eventId)) {
            return eventId;
        }
        return null;
    }

    /*-------------------------奇遇属性动画---------------------*/
    /**
     * 用来缓存属性动画的信息实体类
     *
     * @param eventInfoEntity
     */
    public static void saveExecuteEventInfoEntity(EventInfoEntity eventInfoEntity) {

        // Stored under its own key, apart from saveEventInfoEntity, and read back by
        // extractExecuteEventInfoEntity.
        sEditor.putString(EXTRACT_SECTION_SPECIAL_ANIMATION_KEY, new Gson().toJson(eventInfoEntity));

        sEditor.apply();
    }

    /**
     * 获取缓存的属性动画信息实体类
     * @return
     */
    public static EventInfoEntity extractExecuteEventInfoEntity() {
        // Null for a missing, empty or unparsable value.
        String json = sSharedPreferences.getString(EXTRACT_SECTION_SPECIAL_ANIMATION_KEY, null);
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, EventInfoEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;

    }

    /*-------------------------奇遇植入---------------------*/

    /**
     * 植入章节信息
     *
     * @param entity 植入的实体类
     */
    public static void saveInfoEntity(InfoEntity entity) {
        // EXTRACT_SECTION_INFO_ENTITY is a different key from the EXTRACT_SECTION_INFO_ENTITY_KEY
        // used by saveSectionInfoEntity, so the two entities are stored apart.
        sEditor.putString(EXTRACT_SECTION_INFO_ENTITY, new Gson().toJson(entity));
        sEditor.apply();
    }

    /**
     * 获取植入的信息
     *
     * @return
     */
    public static InfoEntity getInfoEntity() {
        // Null for a missing, empty or unparsable value; read back as InfoEntity.
        String json = sSharedPreferences.getString(EXTRACT_SECTION_INFO_ENTITY, null);
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, InfoEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

}
