/*
 * Interface for a page indicator that binds to a ViewPager, follows its page changes and passes
 * them on to an optional extra listener.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setCurrentItem(int item);
}
