package com.fentevel.jnwtv.adopt.service.entity;

/**
 * Headers实体类
 */

public class HeaderEntity {

    /**
     * 服务器版本号
     */
    public String serverVersion;

    /**
     * 客户端系统唯一标识
     */
    public String clientSystemNo;

    /**
     * 客户端系统版本
     */
    public String clientVersion;

    /**
     * 客户端类型
     */
    public String clientType;

    /**
     * 客户端编码
     */
    public String clientCode;

    /**
     * 客户端渠道
     */
    public String clientChannel;

    /**
     * 客户端唯一标示
     */
    public String clientDeviceNo;

    /**
     * 客户端品牌
     */
    public String clientBrand;

    /**
     * 客户端MODEL
     */
    public String clientModel;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 用户唯一表示
     */
    public String userSn;

    /**
     * 时间戳
     */
    public String timeStamp;
}
