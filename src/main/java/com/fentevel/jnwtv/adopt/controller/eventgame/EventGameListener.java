package com.fentevel.jnwtv.adopt.controller.eventgame;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.MarqueeListEntity;

/**
 * description ：事件游戏游戏回调接口
 */

public interface EventGameListener extends IListener {

    /**
     * 获取事件信息
     *
     * @param data
     */
    void loadInfoCallBack(InfoEntity data);

    /**
     * 初始化信件配置
     *
     * @param year
     */
    void initLetterConfig(String year);

    /**
     * 跑马灯数据加载回调
     *
     * @param data
     */
    void loadMarqueesCallBack(MarqueeListEntity data);

    /**
     * 点击返回回调
     */
    void returnCallBack();
}
