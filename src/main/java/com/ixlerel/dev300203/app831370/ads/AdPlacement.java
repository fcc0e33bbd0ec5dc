package com.ixlerel.dev300203.app831370.ads;

/**
 * Ad placements of the app's screens.
 */
public final class AdPlacement {
    public static final int content = 0;

    private AdPlacement() {
    }
}
