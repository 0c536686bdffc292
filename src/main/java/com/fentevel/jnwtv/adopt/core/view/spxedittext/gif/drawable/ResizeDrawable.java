/*
 * Says whether a drawable needs resizing and gives a width and height.
 */
package com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable;

/**
 *  可调整大小的drawable
 */
public interface ResizeDrawable {
    boolean needResize();

    int getWidth();

    int getHeight();
}
