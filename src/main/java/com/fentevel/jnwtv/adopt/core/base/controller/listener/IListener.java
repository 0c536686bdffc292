/*
 * Empty marker type that bounds the listener type parameter of AbsProxy.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.listener;

public interface IListener {
}
