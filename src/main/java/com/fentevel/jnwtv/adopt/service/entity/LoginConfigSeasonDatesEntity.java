/*
 * Holds one season's name, start date and end date as Strings and can travel through Android
 * Parcels. writeToParcel writes the three values, and the Parcel constructor reads them back in
 * the same order. Because Parcel values are read by position, not by name, the writes and reads
 * must stay in step.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 各个季度的时间合集
 */

public class LoginConfigSeasonDatesEntity implements Parcelable{

    private String season;

    private String startDate;

    private String endDate;

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping two writes without swapping the matching reads would silently swap, say,
        // startDate and endDate on the receiving side.
        dest.writeString(season);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    public LoginConfigSeasonDatesEntity() {
    }

    protected LoginConfigSeasonDatesEntity(Parcel in) {
        season = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<LoginConfigSeasonDatesEntity> CREATOR = new Parcelable.Creator<LoginConfigSeasonDatesEntity>() {
        @Override
        public LoginConfigSeasonDatesEntity createFromParcel(Parcel source) {
            return new LoginConfigSeasonDatesEntity(source);
        }

        @Override
        public LoginConfigSeasonDatesEntity[] newArray(int size) {
            return new LoginConfigSeasonDatesEntity[size];
        }
    };
}
