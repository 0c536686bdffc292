/*
 * Mutable holder pairing an OptionEffectsEntity, a View and a string. Each field starts null and
 * changes only through its setter, and the getters return the stored references as they are.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.view.View;

/**
 * 丢泡泡消息类型
 */

public class BubbleEntity {

    private OptionEffectsEntity mEffectsEntity;

    private View mView;
    private String mStrings;


    public BubbleEntity() {

    }

    public OptionEffectsEntity getEffectsEntity() {
        return mEffectsEntity;
    }

    public void setEffectsEntity(OptionEffectsEntity effectsEntity) {
        this.mEffectsEntity = effectsEntity;
    }

    public View getView() {
        return mView;
    }

    public void setView(View mView) {
        this.mView = mView;
    }

    public String getStrings() {
        return mStrings;
    }

    public void setStrings(String strings) {
        mStrings = strings;
    }
}
