package com.example.autoscrollviewpage.viewpagerindicator;

/**
 * Pager 小片段.
 */
public interface IconPagerAdapter {
    /**
     * 图标
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
