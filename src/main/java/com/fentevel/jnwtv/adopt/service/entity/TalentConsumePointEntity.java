/*
 * Pairs a minVal to maxVal range with a talentPoint value, all as strings, and can be passed
 * through an Android Parcel. The three strings are written and read in the same order, minVal,
 * maxVal, talentPoint, so the two sides must change together.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 天赋 点消耗关系
 */
public class TalentConsumePointEntity implements Parcelable {

    /**
     * minVal
     */
    private String minVal;
    /**
     * maxVal
     */
    private String maxVal;
    /**
     * 天赋点 消耗 针对点
     */
    private String talentPoint;

    /**
     * minVal and maxVal are text; compared as strings, "10" comes before "9", so parse them before
     * any range check.
     */
    public String getMinVal() {
        return minVal;
    }

    public void setMinVal(String minVal) {
        this.minVal = minVal;
    }

    public String getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(String maxVal) {
        this.maxVal = maxVal;
    }

    public String getTalentPoint() {
        return talentPoint;
    }

    public void setTalentPoint(String talentPoint) {
        this.talentPoint = talentPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields survive the
        // round trip.
        dest.writeString(this.minVal);
        dest.writeString(this.maxVal);
        dest.writeString(this.talentPoint);
    }

    public TalentConsumePointEntity() {
    }

    protected TalentConsumePointEntity(Parcel in) {
        this.minVal = in.readString();
        this.maxVal = in.readString();
        this.talentPoint = in.readString();
    }

    /**
     * The framework uses this static CREATOR to rebuild instances; newArray only allocates null
     * slots.
     */
    public static final Parcelable.Creator<TalentConsumePointEntity> CREATOR = new Parcelable.Creator<TalentConsumePointEntity>() {
        @Override
        public TalentConsumePointEntity createFromParcel(Parcel source) {
            return new TalentConsumePointEntity(source);
        }

        @Override
        public TalentConsumePointEntity[] newArray(int size) {
            return new TalentConsumePointEntity[size];
        }
    };
}
