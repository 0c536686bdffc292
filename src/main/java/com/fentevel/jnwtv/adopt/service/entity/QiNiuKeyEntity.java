/*
 * Mutable pair of a storage key and the file's original position; index lets upload results be
 * matched back to their files.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 七牛上传结果，index 为文件原来的序号
 */
public class QiNiuKeyEntity {

    private int index;

    private String key;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
