/*
 * Holds a file location and whether it is a local file (type 0) or a network address (type 1).
 */
package com.fentevel.jnwtv.adopt.core.config.manager.download;

/**
 * 文件描述
 */

public class FileDescribe {

    private String fileAddress;//文件地址

    private int type;//0 本地文件  1 网络地址

    public FileDescribe(String fileAddress, int type) {
        this.fileAddress = fileAddress;
        this.type = type;
    }

    public String getFileAddress() {
        return fileAddress;
    }
}
