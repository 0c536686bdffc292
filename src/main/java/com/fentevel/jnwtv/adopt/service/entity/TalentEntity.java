/*
 * Holds one talent entry's id, name and point values as strings, plus three boolean flags, so that
 * Android can pass it between components as a Parcel. writeToParcel and the Parcel constructor
 * handle the same eight fields in the same order, which lets CREATOR rebuild an equal copy. The
 * getters and setters only read and assign fields, with no checks or conversion.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TalentEntity implements Parcelable {

    //天赋ID
    private String talentId;
    //天赋名称
    private String propertyName;
    //加点分配
    private String propertyVal;
    //属性点总和
    private String talentPointTotal;
    //天赋属性加点
    private String talentPointPlus;

    /**
     * isAddGary starts false and isSubtractGary starts true, so an instance made with the no-arg
     * constructor has only the subtract flag set until a setter changes it.
     */
    private boolean isAddGary = false;
    private boolean isSubtractGary = true;
    private boolean isBeyoundLimit = false;

    public TalentEntity(){}

    public String getTalentId() {
        return this.talentId;
    }

    public void setTalentId(String talentId) {
        this.talentId = talentId;
    }

    /**
     * The talent name is stored in propertyName and the point in propertyVal, so these accessors
     * use those fields rather than fields named after the talent.
     */
    public String getTalentName() {
        return this.propertyName;
    }

    public void setTalentName(String talentName) {
        this.propertyName = talentName;
    }

    public String getTalentPoint() {
        return this.propertyVal;
    }

    public void setTalentPoint(String talentPoint) {
        this.propertyVal = talentPoint;
    }

    public String getTalentPointTotal() {
        return talentPointTotal;
    }

    public void setTalentPointTotal(String talentPointTotal) {
        this.talentPointTotal = talentPointTotal;
    }

    public String getTalentPointPlus() {
        return talentPointPlus;
    }

    public void setTalentPointPlus(String talentPointPlus) {
        this.talentPointPlus = talentPointPlus;
    }

    public boolean isAddGary() {
        return isAddGary;
    }

    public void setAddGary(boolean addGary) {
        isAddGary = addGary;
    }

    public boolean isSubtractGary() {
        return isSubtractGary;
    }

    public void setSubtractGary(boolean subtractGary) {
        isSubtractGary = subtractGary;
    }

    public boolean isBeyoundLimit() {
        return isBeyoundLimit;
    }

    public void setBeyoundLimit(boolean beyoundLimit) {
        isBeyoundLimit = beyoundLimit;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read.
     */
    protected TalentEntity(Parcel in) {
        talentId = in.readString();
        propertyName = in.readString();
        propertyVal = in.readString();
        talentPointTotal = in.readString();
        talentPointPlus = in.readString();
        // Each flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isAddGary = in.readByte() != 0;
        isSubtractGary = in.readByte() != 0;
        isBeyoundLimit = in.readByte() != 0;
    }

    public static final Creator<TalentEntity> CREATOR = new Creator<TalentEntity>() {
        @Override
        public TalentEntity createFromParcel(Parcel in) {
            return new TalentEntity(in);
        }

        @Override
        public TalentEntity[] newArray(int size) {
            return new TalentEntity[size];
        }
    };

    /**
     * Returns 0 because every field is a string or a boolean, so none carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(talentId);
        dest.writeString(propertyName);
        dest.writeString(propertyVal);
        dest.writeString(talentPointTotal);
        dest.writeString(talentPointPlus);
        dest.writeByte((byte) (isAddGary ? 1 : 0));
        dest.writeByte((byte) (isSubtractGary ? 1 : 0));
        dest.writeByte((byte) (isBeyoundLimit ? 1 : 0));
    }
}
