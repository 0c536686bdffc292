/*
 * Models one user property, shaped like the JSON sample in the class comment: name, type codes,
 * value and maximum, ordering index, expiry flag, id, tag list and a nested MajorStatusEntity.
 * Every value except the tags, the nested object and the isProminent flag is kept as a string, so
 * callers compare codes and parse numbers themselves. writeToParcel and the Parcel constructor
 * move all eleven fields in one fixed order, and CREATOR uses that constructor to rebuild
 * instances.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserPropertiesEntity implements Parcelable {
    /**
     * 用户属性对象
     * {
     * "propertyName": "力量",
     * "propertyType": "1",
     * "propertyDataType": "1",
     * "propertyVal": "30",
     * "propertyMaxVal": "5000",
     * "orderIndex": "2",
     * "isExpired": "0",
     * "uriId": "25589",
     * "tags": [
     * "allianceA"
     * ],
     * "majorStatus": {
     * "uriId": "24200",
     * "title": "头号玩家",
     * "titleColor": "#f45d49",
     * "bgColor": "#fbd6d2",
     * "iconUrl": ""
     * }
     * }
     */

    //属性名称
    private String propertyName;
    //属性类型	1-常规点数;2-时间点数;4-身高点数
    private String propertyType;
    //属性值的类型	1-整数型;3-字符型;4-给定范围的随机整数值
    private String propertyDataType;
    //属性值
    private String propertyVal;
    //属性最大值
    private String propertyMaxVal;
    //排序索引	该属性应该排在第几个位置的索引
    private String orderIndex;
    //是否过期	0-未过期；1-已过期
    private String isExpired;
    //UUID码
    private String uriId;
    //所属帮会标签	标记帮会信息用的
    private List<String> tags;
    //爵位称号对象
    private MajorStatusEntity majorStatus;

    /**
     * Leaves every field null except isProminent, which starts false.
     */
    public UserPropertiesEntity() {
    }

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this entity.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * isProminent is not part of the JSON sample. It is declared below among the methods and is
     * changed only by setProminent or by reading a Parcel, where it is the last byte.
     */
    public boolean isProminent() {
        return isProminent;
    }

    public void setProminent(boolean prominent) {
        isProminent = prominent;
    }

    //属性显示是否放大
    private boolean isProminent = false;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyDataType() {
        return propertyDataType;
    }

    public void setPropertyDataType(String propertyDataType) {
        this.propertyDataType = propertyDataType;
    }

    public String getPropertyVal() {
        return propertyVal;
    }

    public void setPropertyVal(String propertyVal) {
        this.propertyVal = propertyVal;
    }

    public String getPropertyMaxVal() {
        return propertyMaxVal;
    }

    public void setPropertyMaxVal(String propertyMaxVal) {
        this.propertyMaxVal = propertyMaxVal;
    }

    public String getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public MajorStatusEntity getMajorStatus() {
        return majorStatus;
    }

    public void setMajorStatus(MajorStatusEntity majorStatus) {
        this.majorStatus = majorStatus;
    }
    
    /**
     * Reads in the same order writeToParcel writes. A change to either sequence must be mirrored
     * in the other, or later fields receive the wrong data.
     */
    protected UserPropertiesEntity(Parcel in) {
        propertyName = in.readString();
        propertyType = in.readString();
        propertyDataType = in.readString();
        propertyVal = in.readString();
        propertyMaxVal = in.readString();
        orderIndex = in.readString();
        isExpired = in.readString();
        uriId = in.readString();
        // createStringArrayList pairs with writeStringList: a null tags list is written as a null
        // marker and comes back null, not empty.
        tags = in.createStringArrayList();
        // The nested status is read with MajorStatusEntity's class loader so the Parcel can find
        // its CREATOR; a null majorStatus is written as null and read back as null.
        majorStatus = in.readParcelable(MajorStatusEntity.class.getClassLoader());
        isProminent = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyName);
        dest.writeString(propertyType);
        dest.writeString(propertyDataType);
        dest.writeString(propertyVal);
        dest.writeString(propertyMaxVal);
        dest.writeString(orderIndex);
        dest.writeString(isExpired);
        dest.writeString(uriId);
        dest.writeStringList(tags);
        // writeParcelable records the nested object's class name before its fields, which is the
        // layout readParcelable in the constructor expects.
        dest.writeParcelable(majorStatus, flags);
        // isProminent goes last as a single byte, 1 or 0, matching the final read in the
        // constructor.
        dest.writeByte((byte) (isProminent ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPropertiesEntity> CREATOR = new Creator<UserPropertiesEntity>() {
        @Override
        public UserPropertiesEntity createFromParcel(Parcel in) {
            return new UserPropertiesEntity(in);
        }

        @Override
        public UserPropertiesEntity[] newArray(int size) {
            return new UserPropertiesEntity[size];
        }
    };
}
