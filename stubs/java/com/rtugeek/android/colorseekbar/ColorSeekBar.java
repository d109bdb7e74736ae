// Small replacement for the colour bar library's ColorSeekBar (not served by any registry here):
// a horizontal hue bar; a touch or drag picks the colour under the finger.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int MAX_POSITION = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a position from 0 to 100: the hue wheel from red through to red again. */
    private static int colorAt(int position) {
        return Color.HSVToColor(new float[]{360f * position / (MAX_POSITION + 1), 1f, 1f});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int[] colors = new int[MAX_POSITION + 1];
        for (int i = 0; i <= MAX_POSITION; i++) {
            colors[i] = colorAt(i);
        }
        paint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float x = Math.max(0, Math.min(event.getX(), getWidth()));
            int position = getWidth() == 0 ? 0 : Math.round(MAX_POSITION * x / getWidth());
            if (listener != null) {
                listener.onColorChangeListener(position, colorAt(position));
            }
        }
        return true;
    }
}
