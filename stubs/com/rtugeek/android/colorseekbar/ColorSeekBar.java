package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for a colour seek bar view, used by the app's BackgroundSettingActivity and its
 * layout; no server. A position from 0 to the max value (100) maps to a colour along the hue
 * gradient (hue 0..360 by position / max). The bar draws the gradient and a thumb filled with the
 * chosen colour; a touch moves the position and tells the listener. Setting the position from
 * code does not tell the listener.
 */
public class ColorSeekBar extends View {

    /**
     * Told of each position a touch sets. The bar has no alpha bar, so alphaBarPosition is 0.
     */
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    // The colours at hue 0, 60, ... 360, evenly spaced along the bar
    private static final int[] HUE_COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private final int maxValue = 100;
    private int colorBarPosition;
    private OnColorChangeListener onColorChangeListener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final float thumbRadius;
    private final float barHeight;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 6 * density;
        thumbPaint.setStrokeWidth(2 * density);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(maxValue, position));
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    private int colorAt(int position) {
        return Color.HSVToColor(new float[]{360f * position / maxValue, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius + thumbPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        barRect.set(getPaddingLeft() + thumbRadius, centerY - barHeight / 2,
                w - getPaddingRight() - thumbRadius, centerY + barHeight / 2);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, HUE_COLORS, null,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);
        float x = barRect.left + barRect.width() * colorBarPosition / maxValue;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(colorAt(colorBarPosition));
        canvas.drawCircle(x, barRect.centerY(), thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, barRect.centerY(), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int position = barRect.width() > 0
                        ? Math.round((event.getX() - barRect.left) / barRect.width() * maxValue) : 0;
                position = Math.max(0, Math.min(maxValue, position));
                if (position != colorBarPosition) {
                    colorBarPosition = position;
                    invalidate();
                    if (onColorChangeListener != null) {
                        onColorChangeListener.onColorChangeListener(colorBarPosition, 0, colorAt(colorBarPosition));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
