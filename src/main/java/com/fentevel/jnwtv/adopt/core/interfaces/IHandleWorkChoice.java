/*
 * Parameterless single-method callback, so implementers learn only that the action happened, with
 * no data.
 */
package com.fentevel.jnwtv.adopt.core.interfaces;

public interface IHandleWorkChoice {
    /**
     * 动作回调
     */
    void onCallBack();
}
