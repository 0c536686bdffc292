/*
 * Empty ViewPager.OnPageChangeListener; subclasses override only the page callbacks they need, and
 * the rest do nothing.
 */
package com.fentevel.jnwtv.adopt.core.view.viewpager;

import android.support.v4.view.ViewPager;

/**
 * 页面切换监听的空实现，子类按需重写
 */

public class RealizePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
