/*
 * Models a user's role, shaped like the JSON sample in the class comment: ids, generation and
 * finish codes, repick count, several time strings, a career message and a list of
 * UserPropertiesEntity items. Every scalar value is stored as a string, and isFinish turns such a
 * code into a boolean. writeToParcel and the Parcel constructor move the ten fields in one fixed
 * order, so CREATOR can rebuild the role together with its properties list.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UserRoleEntity implements Parcelable {
    /**
     * 用户角色
     * {
     * "uriId": "69353",
     * "userSn": "u_sample@mail.example",
     * "generationNo": "3",
     * "haveFinish": "0",
     * "chgTimes": "0",
     * "waitTime": "",
     * "currentTimestamp": "2018-03-08 17:39:04",
     * "chgTimestamp": "",
     * "careerMsg": "距离武状执业还需要19天",
     * "properties": [
     * {
     * "propertyName": "家族爵位",
     * ......
     * },...
     * ]
     * }
     */

    //返回数值	用户角色id
    private String uriId;
    //用户唯一字符串信息
    private String userSn;
    //该用户所属推演的"生"	1-至少1生
    private String generationNo;
    //是否已经完成	0-否;1-是
    private String haveFinish;
    //已经repick(重生)过的次数	0-未repick
    private String chgTimes;
    //剩余时间
    private String waitTime;
    //当前时间戳
    private String currentTimestamp;
    //重生时间戳
    private String chgTimestamp;
    //属性信息集合
    private List<UserPropertiesEntity> properties;
    //生涯说明语
    private String careerMsg;


    public String getCareerMsg() {
        return careerMsg;
    }

    public void setCareerMsg(String careerMsg) {
        this.careerMsg = careerMsg;
    }

    public String getCurrentTimestamp() {
        return currentTimestamp;
    }

    public void setCurrentTimestamp(String currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public String getChgTimestamp() {
        return chgTimestamp;
    }

    public void setChgTimestamp(String chgTimestamp) {
        this.chgTimestamp = chgTimestamp;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Returns the static CREATOR field; calling this method triggers class initialization, so the
     * field is set before it is returned.
     */
    public static Creator<UserRoleEntity> getCREATOR() {
        return CREATOR;
    }

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }

    public String getUserSn() {
        return userSn;
    }

    public void setUserSn(String userSn) {
        this.userSn = userSn;
    }

    public String getGenerationNo() {
        return generationNo;
    }

    public void setGenerationNo(String generationNo) {
        this.generationNo = generationNo;
    }

    public String getHaveFinish() {
        return haveFinish;
    }

    public void setHaveFinish(String haveFinish) {
        this.haveFinish = haveFinish;
    }

    public String getChgTimes() {
        return chgTimes;
    }

    public void setChgTimes(String chgTimes) {
        this.chgTimes = chgTimes;
    }

    public List<UserPropertiesEntity> getProperties() {
        return properties;
    }

    public void setProperties(List<UserPropertiesEntity> properties) {
        this.properties = properties;
    }

    /**
     * Ignores the entity's own haveFinish field and judges only the argument. Null or empty gives
     * false, "0" gives false, and any other text, such as "1" or even "2", gives true.
     */
    public boolean isFinish(String value) {
        boolean isFinish = false;
        if (!TextUtils.isEmpty(value)) {
            if (!value.equals("0")) {
                isFinish = true;
            }
        }
        return isFinish;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uriId);
        dest.writeString(this.userSn);
        dest.writeString(this.generationNo);
        dest.writeString(this.haveFinish);
        dest.writeString(this.chgTimes);
        // chgTimestamp is written before waitTime and currentTimestamp, unlike the field
        // declaration order. The constructor reads in this same order, so both sides must change
        // together.
        dest.writeString(this.chgTimestamp);
        dest.writeString(this.waitTime);
        dest.writeString(this.currentTimestamp);
        dest.writeString(this.careerMsg);
        // writeList stores each element together with its class name, so reading it back needs
        // UserPropertiesEntity's class loader, which the constructor supplies.
        dest.writeList(this.properties);
    }

    /**
     * Leaves every field null, the properties list included.
     */
    public UserRoleEntity() {
    }

    protected UserRoleEntity(Parcel in) {
        this.uriId = in.readString();
        this.userSn = in.readString();
        this.generationNo = in.readString();
        this.haveFinish = in.readString();
        this.chgTimes = in.readString();
        this.chgTimestamp = in.readString();
        this.waitTime = in.readString();
        this.currentTimestamp = in.readString();
        this.careerMsg = in.readString();
        // The list is created fresh before readList fills it, so properties is never null after
        // reading from a Parcel, and an empty list comes back empty.
        this.properties = new ArrayList<UserPropertiesEntity>();
        in.readList(this.properties, UserPropertiesEntity.class.getClassLoader());
    }

    public static final Creator<UserRoleEntity> CREATOR = new Creator<UserRoleEntity>() {
        @Override
        public UserRoleEntity createFromParcel(Parcel source) {
            return new UserRoleEntity(source);
        }

        @Override
        public UserRoleEntity[] newArray(int size) {
            return new UserRoleEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
