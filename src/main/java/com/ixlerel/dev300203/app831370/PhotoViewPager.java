package com.ixlerel.dev300203.app831370;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager, used from the photo_main layout.
 */
public class PhotoViewPager extends ViewPager {
    /** Cleared by the viewer when a page is selected. */
    Object d;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
