/*
 * Loads the letter-paper config, the chapter map info and a domain name through Utils when the
 * class initializes, then serves them through static getters. getData and getSectionMapInfo
 * replace a null value with a new empty object, so they never return null. changeYear reloads the
 * letter config for the given year and re-reads the domain name, but the section map keeps its
 * first loaded value.
 */
package com.fentevel.jnwtv.adopt.core.utils.tools;

import android.text.TextUtils;

import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.fentevel.jnwtv.adopt.core.utils.ToastUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.SectionMapInfoEntity;

public class EventLetterManager {

    private volatile static LoginConfigEventLetterPapers sLetterPapers = Utils.getLetterConfigByYear(null);
    private volatile static SectionMapInfoEntity sectionMapInfoEntity = Utils.getSectionMapInfo();
    private static String domainName = Utils.getDomainName();

    //获取信纸配置数据
    public static LoginConfigEventLetterPapers getData() {
        if (sLetterPapers == null) {
            sLetterPapers = new LoginConfigEventLetterPapers();
        }
        return sLetterPapers;
    }

    //获取章节地图配置数据
    public static SectionMapInfoEntity getSectionMapInfo() {
        if (sectionMapInfoEntity == null) {
            sectionMapInfoEntity = new SectionMapInfoEntity();
        }
        return sectionMapInfoEntity;
    }


    //获取域名
    public static String getDomainName() {
        if (TextUtils.isEmpty(domainName)) {
            // Shows a toast saying the domain is empty and asking for an app restart, but still
            // returns the empty or null value.
            ToastUtils.showShort(AdoptApplication.getInstance(), "域名为空，请重新启动App!");
        }
        return domainName;
    }

    //根据年份改变数据
    public static void changeYear(String year) {
        sLetterPapers = Utils.getLetterConfigByYear(year);
        domainName = Utils.getDomainName();
    }

    /**
     * Delegates with the decimal string form of the year, so both overloads load the same config.
     */
    public static void changeYear(int year) {
        changeYear(String.valueOf(year));
    }

}
