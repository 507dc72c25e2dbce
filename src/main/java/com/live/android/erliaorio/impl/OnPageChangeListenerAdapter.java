/*
 * Gives all three ViewPager page-change callbacks empty bodies, so a subclass overrides only the
 * events it needs and the rest are ignored.
 */
package com.live.android.erliaorio.impl;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener 的空实现，只覆盖需要的方法
 */
public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
