package com.ixlerel.dev300203.app831370;

import android.util.Log;

/**
 * Stand-in for the ad service, which this project does not rebuild: a refresh only logs that it
 * was asked for, and no ad is fetched or shown.
 */
public final class AdSupport {
    private AdSupport() {
    }

    public static void refresh() {
        Log.d("AdSupport", "refresh");
    }
}
