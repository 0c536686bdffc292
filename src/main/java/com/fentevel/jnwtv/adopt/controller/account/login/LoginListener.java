package com.fentevel.jnwtv.adopt.controller.account.login;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;

public interface LoginListener extends IListener {

    /**
     * @param resultCode 0表示 成功 1表示 无角色
     * @param userRole   当前用户角色信息
     */
    void loginResult(int resultCode, UserRoleEntity userRole);
}
