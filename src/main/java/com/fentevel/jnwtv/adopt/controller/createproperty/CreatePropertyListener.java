/*
 * Callback the proxy uses to hand a freshly loaded role entity back to its screen.
 */
package com.fentevel.jnwtv.adopt.controller.createproperty;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.IListener;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;

public interface CreatePropertyListener extends IListener{

    void refreshEntity(UserRoleEntity entity);
}
