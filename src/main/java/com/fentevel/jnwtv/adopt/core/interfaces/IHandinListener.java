/*
 * Single-method callback contract; implementers receive the HandinEntity passed by whoever
 * triggers it.
 */
package com.fentevel.jnwtv.adopt.core.interfaces;

import com.fentevel.jnwtv.adopt.service.entity.HandinEntity;

public interface IHandinListener {
    /**
     * 交作业状态回调
     */
    void onCallBack(HandinEntity handinEntity);
}
