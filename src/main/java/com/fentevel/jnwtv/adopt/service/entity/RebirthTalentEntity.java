/*
 * Groups a talent-point value with three lists of TalentEntity split into body, mind and image
 * groups, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must walk the fields in the same order, the point string first and then the
 * three lists, or values land in the wrong field.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 天赋
 */
public class RebirthTalentEntity implements Parcelable {

    /**
     * 天赋点
     */
    private String talentPoint;
    /**
     * 肉体
     */
    private List<TalentEntity> bodyTalentEntities;
    /**
     * 精神
     */
    private List<TalentEntity> mindTalentEntities;
    /**
     * 形象
     */
    private List<TalentEntity> imageTalentEntities;

    public String getTalentPoint() {
        return talentPoint;
    }

    public void setTalentPoint(String talentPoint) {
        this.talentPoint = talentPoint;
    }

    public List<TalentEntity> getBodyTalentEntities() {
        return bodyTalentEntities;
    }

    public void setBodyTalentEntities(List<TalentEntity> bodyTalentEntities) {
        this.bodyTalentEntities = bodyTalentEntities;
    }

    public List<TalentEntity> getMindTalentEntities() {
        return mindTalentEntities;
    }

    public void setMindTalentEntities(List<TalentEntity> mindTalentEntities) {
        this.mindTalentEntities = mindTalentEntities;
    }

    public List<TalentEntity> getImageTalentEntities() {
        return imageTalentEntities;
    }

    public void setImageTalentEntities(List<TalentEntity> imageTalentEntities) {
        this.imageTalentEntities = imageTalentEntities;
    }

    @Override
    public int describeContents() {
        // 0 marks the parcel as carrying no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.talentPoint);
        // writeTypedList records a null list as a marker, so a null group reads back as null
        // rather than as an empty list.
        dest.writeTypedList(bodyTalentEntities);
        dest.writeTypedList(mindTalentEntities);
        dest.writeTypedList(imageTalentEntities);
    }

    public RebirthTalentEntity() {

    }

    protected RebirthTalentEntity(Parcel in) {
        this.talentPoint = in.readString();
        // Each list is rebuilt with TalentEntity.CREATOR in the write order: body, mind, image.
        bodyTalentEntities = in.createTypedArrayList(TalentEntity.CREATOR);
        mindTalentEntities = in.createTypedArrayList(TalentEntity.CREATOR);
        imageTalentEntities = in.createTypedArrayList(TalentEntity.CREATOR);
    }

    /**
     * The framework looks up this static CREATOR to rebuild instances; newArray only allocates an
     * array of null slots.
     */
    public static final Creator<RebirthTalentEntity> CREATOR = new Creator<RebirthTalentEntity>() {
        @Override
        public RebirthTalentEntity createFromParcel(Parcel source) {
            return new RebirthTalentEntity(source);
        }

        @Override
        public RebirthTalentEntity[] newArray(int size) {
            return new RebirthTalentEntity[size];
        }
    };
}
