package com.fentevel.jnwtv.adopt.controller.userinfo;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.entity.GetSkillsAndLikesEntity;

/**
 * 用户信息
 */

public interface UserInfoListener extends IListener {

    /**
     * 获取技能以及喜欢的回调
     */
    void loadDataCallback(GetSkillsAndLikesEntity skillsAndLikesEntity);
}
