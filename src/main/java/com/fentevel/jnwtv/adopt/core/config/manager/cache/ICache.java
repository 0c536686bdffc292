/*
 * Single-method contract for storing a value of type T.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.cache;

public interface ICache<T> {
    void cache(T data);
}
