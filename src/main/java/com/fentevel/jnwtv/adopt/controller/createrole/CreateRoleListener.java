/*
 * Callbacks from CreateRoleProxy to the role screen: revalidate inputs, submit them, show the
 * picked avatar, store the uploaded image key, and advance with the saved role.
 */
package com.fentevel.jnwtv.adopt.controller.createrole;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;

public interface CreateRoleListener extends IListener {
    void checkDataState();

    void commitData();

    void setAvatar(String path);

    void setQiniuReturnKey(String qiniuKey);

    void nextStep(UserRoleEntity roleEntity);
}
