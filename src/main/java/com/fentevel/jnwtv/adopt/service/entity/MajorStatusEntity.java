/*
 * Holds a background image string, a list of illustration strings and two description texts, and
 * can be passed through Android Parcels. writeToParcel and the Parcel constructor handle the four
 * fields in the same fixed order, which must be kept in step since Parcel reads are positional.
 * All fields are null until set, and the setters keep the given list rather than copying it.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 主干状态数据实体
 */
public class MajorStatusEntity implements Parcelable {
    /**
     * 背景图片
     */
    private String majorBgi;
    /**
     * 插图
     */
    private List<String> illustrations;
    /**
     * 一月内的描述文段
     */
    private String inOneMonthDesc;
    /**
     * 一月外的描述文段
     */
    private String outOneMonthDesc;

    public String getMajorBgi() {
        return majorBgi;
    }

    public void setMajorBgi(String majorBgi) {
        this.majorBgi = majorBgi;
    }

    public List<String> getIllustrations() {
        return illustrations;
    }

    public void setIllustrations(List<String> illustrations) {
        this.illustrations = illustrations;
    }

    public String getInOneMonthDesc() {
        return inOneMonthDesc;
    }

    public void setInOneMonthDesc(String inOneMonthDesc) {
        this.inOneMonthDesc = inOneMonthDesc;
    }

    public String getOutOneMonthDesc() {
        return outOneMonthDesc;
    }

    public void setOutOneMonthDesc(String outOneMonthDesc) {
        this.outOneMonthDesc = outOneMonthDesc;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.majorBgi);
        // writeStringList records the list's length before its items, which lets
        // createStringArrayList on the reading side rebuild it. A null list is written as a
        // negative length and read back as null.
        dest.writeStringList(this.illustrations);
        dest.writeString(this.inOneMonthDesc);
        dest.writeString(this.outOneMonthDesc);
    }

    public MajorStatusEntity() {
    }

    protected MajorStatusEntity(Parcel in) {
        this.majorBgi = in.readString();
        // Yields a new ArrayList, so the receiving object never shares the sender's list.
        this.illustrations = in.createStringArrayList();
        this.inOneMonthDesc = in.readString();
        this.outOneMonthDesc = in.readString();
    }

    public static final Parcelable.Creator<MajorStatusEntity> CREATOR = new Parcelable.Creator<MajorStatusEntity>() {
        @Override
        public MajorStatusEntity createFromParcel(Parcel source) {
            return new MajorStatusEntity(source);
        }

        @Override
        public MajorStatusEntity[] newArray(int size) {
            return new MajorStatusEntity[size];
        }
    };
}
