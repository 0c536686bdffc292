/*
 * Carries a property name and value pair as strings and makes it Parcelable. writeToParcel writes
 * the name and then the value, and the Parcel constructor reads them back in that order so that
 * CREATOR can rebuild the pair.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The accessors do no validation, and both values stay strings, so callers convert any number
 * themselves.
 */
public class TalentJsonEntity implements Parcelable{
    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyVal() {
        return propertyVal;
    }

    public void setPropertyVal(String propertyVal) {
        this.propertyVal = propertyVal;
    }

    private  String propertyName;

    private  String propertyVal;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.propertyName);
        dest.writeString(this.propertyVal);
    }

    public TalentJsonEntity() {
    }

    /**
     * Must read in the same order writeToParcel writes, name first, or the two strings come back
     * swapped.
     */
    protected TalentJsonEntity(Parcel in) {
        this.propertyName = in.readString();
        this.propertyVal = in.readString();
    }

    public static final Creator<TalentJsonEntity> CREATOR = new Creator<TalentJsonEntity>() {
        @Override
        public TalentJsonEntity createFromParcel(Parcel source) {
            return new TalentJsonEntity(source);
        }

        @Override
        public TalentJsonEntity[] newArray(int size) {
            return new TalentJsonEntity[size];
        }
    };
}
