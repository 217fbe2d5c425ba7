/*
 * Converts dp to pixels with the system density and rounds: at density 2.0, dip.valueOf(10) gives
 * 20.
 */
package com.ralrevex.sdk.util;

import android.content.res.Resources;

public enum PixValue {
    dip;

    /**
     * dp 转 px
     */
    public int valueOf(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
