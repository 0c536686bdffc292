/*
 * Interface for a shared logThis hook that base screens implement.
 */
package com.fentevel.jnwtv.adopt.core.base.controller;

/**
 * 公共基础方法功能接口
 */

public interface IComm {

    void logThis();
}
