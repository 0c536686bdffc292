/*
 * Special effect with a code, text, background music and placement. Size and position are
 * per-mille strings, so a widthProportion of "500" means 500/1000.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 特殊效果，位置和尺寸均为千分比
 */
public class SectionSpecialEffectEntity {

    private String code;//效果编码
    private String content;//文案，可能含有 #{} 占位符
    private String bgm;//背景音乐
    private String heightProportion;
    private String widthProportion;
    private String xLocation;
    private String yLocation;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    /**
     * Lets the text be replaced, e.g. once its #{} placeholders are filled in.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getBgm() {
        return bgm;
    }

    public String getHeightProportion() {
        return heightProportion;
    }

    public String getWidthProportion() {
        return widthProportion;
    }

    public String getxLocation() {
        return xLocation;
    }

    public String getyLocation() {
        return yLocation;
    }
}
