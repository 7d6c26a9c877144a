package com.sollavo.circle;

import android.graphics.Paint;

public final class TextFitter {
    // Binary search for the largest integer text size (up to 250) whose measured
    // width stays within maxWidth and which does not exceed maxHeight.
    public static float fitTextSize(Paint paint, String str, float maxWidth, float maxHeight) {
        int left = 0;
        int right = 250;

        // Left always holds a size that fits (or 0), and right one that does not (or 250). Since
        // 250 is never measured, the result is at most 249.
        while (left + 1 < right || left - 1 > right) {
            int mid = (right + left) / 2;
            paint.setTextSize(mid);
            if ((int) paint.measureText(str, 0, str.length()) > maxWidth || mid > maxHeight) {
                right = mid;
            } else {
                left = mid;
            }
        }

        return Math.min(right, left);
    }
}
