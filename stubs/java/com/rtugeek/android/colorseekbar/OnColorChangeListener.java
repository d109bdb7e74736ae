// Replacement for the colour bar library's listener (not served by any registry here).
package com.rtugeek.android.colorseekbar;

public interface OnColorChangeListener {
    /**
     * @param colorBarPosition where the finger is on the bar, 0 (left) to 100 (right)
     * @param color            the colour under the finger
     */
    void onColorChangeListener(int colorBarPosition, int color);
}
