/*
 * Wraps an InfoEntity together with a showLoading flag, which stays false when the one-argument
 * constructor is used. Both values can be replaced later through their setters.
 */
package com.fentevel.jnwtv.adopt.service.entity;

public class ChangeInfoEntity {

    private InfoEntity mInfoEntity;

    private boolean showLoading = false;

    public ChangeInfoEntity(InfoEntity infoEntity) {
        this.mInfoEntity = infoEntity;
    }

    public ChangeInfoEntity(InfoEntity infoEntity, boolean showLoading) {
        this.mInfoEntity = infoEntity;
        this.showLoading = showLoading;
    }


    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public InfoEntity getInfoEntity() {
        return mInfoEntity;
    }

    public void setInfoEntity(InfoEntity infoEntity) {
        this.mInfoEntity = infoEntity;
    }
}
