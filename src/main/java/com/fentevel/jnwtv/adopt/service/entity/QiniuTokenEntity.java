/*
 * Read-only holder of the upload token string returned by the server.
 */
package com.fentevel.jnwtv.adopt.service.entity;

/**
 * 七牛上传凭证
 */
public class QiniuTokenEntity {

    private String qiniuToken;

    public String getQiniuToken() {
        return qiniuToken;
    }
}
