/*
 * Persists login-related data in one private SharedPreferences file: the user, version and
 * login-config entities are stored as JSON strings through JsonSerializer, and the phone number as
 * plain text. init must run before any other call, because every getter and setter first checks
 * the static preferences field and otherwise does nothing or returns null. Setters write with
 * commit, so the value is on disk when they return.
 */
package com.fentevel.jnwtv.adopt.core.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.VersionInfoEntity;

/**
 * Shared数据存储
 */
public class SharedPreferencesUtils {

    /**
     * Looked up once, when the class is first loaded; init checks this captured value and never
     * asks AdoptApplication again.
     */
    private static Application application = AdoptApplication.getInstance();

    private static SharedPreferences preferences;
    /**
     * 用户信息实体
     */
    private static final String SP_USERINFO_ENTITY = "sp_userinfo_entity";
    /**
     * 版本信息实体
     */
    private static final String SP_VERSIONINFO_ENTITY = "sp_versioninfo_entity";
    /**
     * 登录配置
     */
    private static final String SP_LOGINCONFIG_ENTITY = "sp_loginconfig_entity";

    /**
     * 用户手机号
     */
    private static final String SP_USERINFO_PHONENUM = "sp_userinfo_phonenum";
    /**
     * 用户密码
     */
    private static final String SP_USERINFO_PASSWORD = "sp_userinfo_password";

    /**
     * 子游戏id
     */
    private static final String SP_EVENT_GAME_ID = "sp_event_game_id";

    public static void init(){
        if(application != null){
            // MODE_PRIVATE keeps the file private to this app.
            preferences = application.getSharedPreferences("", Context.MODE_PRIVATE);
        }
    }

    /**
     * 存储用户实体信息
     */
    public static void setUserInfoEntity(UserInfoEntity entity){
        if(preferences != null){
            // A null entity leaves the stored value untouched, so this setter cannot be used to
            // clear an entry.
            if(entity != null){
                String result = JsonSerializer.getInstance().serialize(entity);
                preferences.edit().putString(SP_USERINFO_ENTITY, result).commit();
            }
        }
    }

    /**
     * 获取用户实体信息
     */
    public static UserInfoEntity getUserInfoEntity(){
        UserInfoEntity entity = null;
        if(preferences != null){
            // With nothing stored, the empty default string is passed to deserialize; malformed
            // stored JSON makes Gson throw here.
            String result = preferences.getString(SP_USERINFO_ENTITY, "");
            entity = JsonSerializer.getInstance().deserialize(result, UserInfoEntity.class);
        }
        return  entity;
    }

    /**
     * 存储版本信息实体
     */
    public static void setVersionInfoEntity(VersionInfoEntity  entity){
        if(preferences != null) {
            if(entity != null){
                String result = JsonSerializer.getInstance().serialize(entity);
                preferences.edit().putString(SP_VERSIONINFO_ENTITY, result).commit();
            }
        }
    }

    /**
     * 获取版本信息实体
     */
    public static  VersionInfoEntity getVersionInfoEntity(){
        VersionInfoEntity entity = null;
        if(preferences != null){
            String result = preferences.getString(SP_VERSIONINFO_ENTITY, "");
            entity = JsonSerializer.getInstance().deserialize(result, VersionInfoEntity.class);
        }
        return entity;
    }

    /**
     * 存储登录返回配置信息
     */
    public static void setLoginconfigEntity(LoginConfigEntity entity){
        if(preferences != null){
            if(entity != null){
                String result = JsonSerializer.getInstance().serialize(entity);
                preferences.edit().putString(SP_LOGINCONFIG_ENTITY, result).commit();
            }

        }
    }

    /**
     * 获取配置信息
     */
    public static LoginConfigEntity getLoginConfigEntity(){
        LoginConfigEntity entity = null;
        if(preferences != null){
            String result = preferences.getString(SP_LOGINCONFIG_ENTITY, "");
            entity = JsonSerializer.getInstance().deserialize(result, LoginConfigEntity.class);
        }
        return entity;
    }

    /**
     * 缓存登录用户手机号
     */
    public static void setUserInfoPhonenum(String phonenum){
        if(preferences != null){
            // TextUtils.isEmpty treats null and "" alike, so neither one overwrites a saved
            // number.
            if(!TextUtils.isEmpty(phonenum)){
                preferences.edit().putString(SP_USERINFO_PHONENUM, phonenum).commit();
            }
        }
    }

    /**
     * 取出登录用户手机号
     */
    public  static String getUserinfoPhonenum(){
        String phonenum = null;
        if(preferences != null){
            // Gives "" when no number was saved but null when init has not run, so callers see two
            // different empty results.
            phonenum = preferences.getString(SP_USERINFO_PHONENUM, "");
        }
        return  phonenum;
    }

    /**
     * 登录时调用：密码不以明文缓存，只清除以前缓存的登录用户密码
     */
    public static void setUserInfoPassword(String password){
        if(preferences != null){
            // Removing the key makes getUserInfoPassword return its empty default afterwards.
            preferences.edit().remove(SP_USERINFO_PASSWORD).commit();
        }
    }

    /**
     * 取出登录用户密码
     */
    public  static String getUserInfoPassword(){
        String password = null;
        if(preferences != null){
            // Yields "" whenever the key is absent, as it is after setUserInfoPassword, and null
            // before init.
            password = preferences.getString(SP_USERINFO_PASSWORD, "");
        }
        return  password;
    }

}
