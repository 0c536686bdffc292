/*
 * Small stand-in for Umeng's MobclickAgent, written from this app's calls, with only the members
 * the app calls. Analytics is not rebuilt: no page is collected.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
