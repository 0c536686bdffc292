/*
 * Abstract ICache base that image caches extend; it adds no members.
 */
package com.fentevel.jnwtv.adopt.core.config.manager.cache;

public abstract class ImageCache<T> implements ICache<T> {
}
