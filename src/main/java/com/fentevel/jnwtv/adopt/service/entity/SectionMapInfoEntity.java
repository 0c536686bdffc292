/*
 * Holds width and height pairs for a section's frame, cover image and mask, and can be sent
 * through an Android Parcel; unset sizes stay 0. writeToParcel and the Parcel constructor handle
 * the six values in the same fixed order, frame width and height, cover width and height, mask
 * width and height, so changing one side without the other swaps values.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SectionMapInfoEntity implements Parcelable {

    /**
     * sectionFrameWidth
     */
    private int sectionFrameWidth;
    /**
     * sectionFrameHeight
     */
    private int sectionFrameHeight;
    /**
     * sectionCoverImgWidth
     */
    private int sectionCoverImgWidth;
    /**
     * sectionCoverImgHeight
     */
    private int sectionCoverImgHeight;
    /**
     * sectionMaskWidth
     */
    private int sectionMaskWidth;
    /**
     * sectionMaskHeight
     */
    private int sectionMaskHeight;

    /**
     * Sizes are plain ints with no range check; any value, including a negative one, is stored as
     * given.
     */
    public int getSectionFrameWidth() {
        return sectionFrameWidth;
    }

    public void setSectionFrameWidth(int sectionFrameWidth) {
        this.sectionFrameWidth = sectionFrameWidth;
    }

    public int getSectionFrameHeight() {
        return sectionFrameHeight;
    }

    public void setSectionFrameHeight(int sectionFrameHeight) {
        this.sectionFrameHeight = sectionFrameHeight;
    }

    public int getSectionCoverImgWidth() {
        return sectionCoverImgWidth;
    }

    public void setSectionCoverImgWidth(int sectionCoverImgWidth) {
        this.sectionCoverImgWidth = sectionCoverImgWidth;
    }

    public int getSectionCoverImgHeight() {
        return sectionCoverImgHeight;
    }

    public void setSectionCoverImgHeight(int sectionCoverImgHeight) {
        this.sectionCoverImgHeight = sectionCoverImgHeight;
    }

    public int getSectionMaskWidth() {
        return sectionMaskWidth;
    }

    public void setSectionMaskWidth(int sectionMaskWidth) {
        this.sectionMaskWidth = sectionMaskWidth;
    }

    public int getSectionMaskHeight() {
        return sectionMaskHeight;
    }

    public void setSectionMaskHeight(int sectionMaskHeight) {
        this.sectionMaskHeight = sectionMaskHeight;
    }

    @Override
    public int describeContents() {
        // 0 marks the parcel as carrying no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int to an Integer and writes a type tag before it, so the reading
        // side must use readValue, not readInt, to stay aligned.
        dest.writeValue(this.sectionFrameWidth);
        dest.writeValue(this.sectionFrameHeight);
        dest.writeValue(this.sectionCoverImgWidth);
        dest.writeValue(this.sectionCoverImgHeight);
        dest.writeValue(this.sectionMaskWidth);
        dest.writeValue(this.sectionMaskHeight);
    }

    public SectionMapInfoEntity() {
    }

    protected SectionMapInfoEntity(Parcel in) {
        // int.class.getClassLoader() is null since int is primitive, and an Integer needs no
        // loader to read. The (int) cast unboxes the result, and the six reads follow the exact
        // write order.
        this.sectionFrameWidth = (int) in.readValue(int.class.getClassLoader());
        this.sectionFrameHeight = (int) in.readValue(int.class.getClassLoader());
        this.sectionCoverImgWidth = (int) in.readValue(int.class.getClassLoader());
        this.sectionCoverImgHeight = (int) in.readValue(int.class.getClassLoader());
        this.sectionMaskWidth = (int) in.readValue(int.class.getClassLoader());
        this.sectionMaskHeight = (int) in.readValue(int.class.getClassLoader());
    }

    /**
     * The static CREATOR lets the framework rebuild instances from a Parcel; newArray returns an
     * array of null slots.
     */
    public static final Parcelable.Creator<SectionMapInfoEntity> CREATOR = new Parcelable.Creator<SectionMapInfoEntity>() {
        @Override
        public SectionMapInfoEntity createFromParcel(Parcel source) {
            return new SectionMapInfoEntity(source);
        }

        @Override
        public SectionMapInfoEntity[] newArray(int size) {
            return new SectionMapInfoEntity[size];
        }
    };
}
