package com.fentevel.jnwtv.adopt.controller.main;

import com.fentevel.jnwtv.adopt.core.base.controller.listener.ILifecycleListener;

/**
 * 首页监听
 *
 */
public interface MainListener extends ILifecycleListener {


}
