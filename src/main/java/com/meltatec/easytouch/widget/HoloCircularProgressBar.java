/*
 * Draws a progress ring on a canvas centred at the origin. A background arc covers the unfilled
 * part, a progress arc starts at the top, an optional radial marker line shows a second value, and
 * an optional diamond thumb marks the end of the progress. The constructor reads styled attributes
 * through the setters and then builds the paints; setters rebuild paints and invalidate. onMeasure
 * makes the view square and computes the radius, the thumb point and the canvas translation that
 * onDraw uses. Progress, marker progress, both colours and both visibility flags are saved to a
 * Bundle and restored from it.
 */
package com.meltatec.easytouch.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.meltatec.easytouch.R;

public class HoloCircularProgressBar extends View {
  private static final String TAG = HoloCircularProgressBar.class.getSimpleName();

  private final RectF circleBounds = new RectF();
  private final RectF thumbRect = new RectF();
  /**
   * This is the fraction of a full turn. It is stored as exactly 1 only when 1 is passed; any
   * other value is reduced modulo 1.
   */
  private float progress = 0.3f;
  private float markerProgress;
  private int progressColor, progressBackgroundColor;
  private Paint backgroundPaint = new Paint();
  private int circleStrokeWidth = 10;
  private Paint progressPaint;
  private float translateX;
  private float translateY;
  private float radius;
  private float thumbPosX;
  private float thumbPosY;
  private int gravity = Gravity.CENTER;
  private int offsetX = 0;
  /**
   * This is true only while the constructor runs, and setProgress skips invalidate while it is
   * set.
   */
  private boolean initializing = true;
  private boolean markerEnabled = false;
  private Paint markerPaint;
  private boolean thumbEnabled = true;
  private Paint thumbPaint = new Paint();
  private int thumbSize = 20;
  /**
   * This is set when setProgress gets a value of 1 or more other than exactly 1. onDraw then draws
   * a full ring in the progress colour and no background arc.
   */
  private boolean overflowed = false;
  private int offsetY = 0;

  public HoloCircularProgressBar(Context context) {
    this(context, null);
  }

  public HoloCircularProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.circularProgressBarStyle);
  }

  public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HoloCircularProgressBar, defStyle, 0);
    if (attributes != null) {
      try {
        setProgressColor(attributes.getColor(R.styleable.HoloCircularProgressBar_hcp_progress_color, 0xff00ffff));
        setProgressBackgroundColor(attributes.getColor(R.styleable.HoloCircularProgressBar_hcp_progress_background_color, 0xff00ff00));

        setProgress(attributes.getFloat(R.styleable.HoloCircularProgressBar_hcp_progress, 0));
        // setMarkerProgress turns the marker on, so the marker attribute read two lines later has
        // to come after this call to decide visibility.
        setMarkerProgress(attributes.getFloat(R.styleable.HoloCircularProgressBar_hcp_marker_progress, 0));

        // getDimension returns pixels, and the cast drops the fraction, so 10.7 becomes 10.
        setWheelSize((int) attributes.getDimension(R.styleable.HoloCircularProgressBar_hcp_stroke_width, 10));

        setThumbEnabled(attributes.getBoolean(R.styleable.HoloCircularProgressBar_hcp_thumb_visible, false));
        setMarkerEnabled(attributes.getBoolean(R.styleable.HoloCircularProgressBar_hcp_marker_visible, true));

        gravity = attributes.getInt(R.styleable.HoloCircularProgressBar_hcp_gravity, Gravity.CENTER);
      } finally {
        attributes.recycle();
      }
    }

    // This is derived after setWheelSize so that it uses the final stroke width; a stroke of 10
    // gives a thumb of 20.
    thumbSize = circleStrokeWidth * 2;

    // If no attributes were obtained, none of the setters ran, so these calls make sure every
    // paint exists before the first draw.
    updateBackgroundPaint();
    updateMarkerPaint();
    updateProgressPaint();
    initializing = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {

    // This moves the origin to the centre of the square area plus the gravity offset, which is
    // where circleBounds is centred.
    canvas.translate(translateX, translateY);

    float currentRotation = getCurrentRotation();

    if (!overflowed) {
      // The angle 270 is the top. The negative sweep runs counterclockwise over the unfilled part;
      // for progress 0.25 the rotation is 90, the progress arc sweeps clockwise to 3 o'clock, and
      // this arc sweeps -270 back to the same point.
      canvas.drawArc(circleBounds, 270, -(360 - currentRotation), false, backgroundPaint);
    }

    canvas.drawArc(circleBounds, 270, overflowed ? 360 : currentRotation, false, progressPaint);

    if (markerEnabled) {
      float markerRotation = getMarkerRotation();
      // save and restore keep the rotation to the marker alone. The line reaches thumbSize/2*1.4
      // on each side of the ring point along the radius, with integer halving first; a thumbSize
      // of 20 gives 14 px each way.
      canvas.save();
      canvas.rotate(markerRotation - 90);
      // thumbPosX, thumbPosY is the point on the ring at angle 0. Rotating by (angle - 90) moves
      // it so that 0 lands at the top.
      canvas.drawLine((float) (thumbPosX + (thumbSize / 2) * 1.4), thumbPosY, (float) (thumbPosX - (thumbSize / 2) * 1.4), thumbPosY, markerPaint);
      canvas.restore();
    }

    if (isThumbEnabled()) {

      canvas.save();
      // The first rotation carries the point at angle 0 to the end of the progress. The second
      // turns 45 degrees about that point, so the square is drawn as a diamond.
      canvas.rotate(currentRotation - 90);
      canvas.rotate(45, thumbPosX, thumbPosY);

      // The half-side is thumbSize/3 in integer division, so a thumbSize of 20 gives a 12 px
      // square.
      thumbRect.left = thumbPosX - (thumbSize / 3);
      thumbRect.right = thumbPosX + (thumbSize / 3);
      thumbRect.top = thumbPosY - (thumbSize / 3);
      thumbRect.bottom = thumbPosY + (thumbSize / 3);

      canvas.drawRect(thumbRect, thumbPaint);

      canvas.restore();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
    int width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);

    // An unspecified height leaves the measured width in charge. An unspecified width takes the
    // height. Otherwise the smaller side wins and the spare space goes to the gravity offsets; for
    // 300x200 with centre gravity that gives 200, offsetX 50 and offsetY 0.
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      updateGravityOffsets(0, 0);
    } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      updateGravityOffsets(0, 0);
      width = height;
    } else {
      int min = Math.min(width, height);
      updateGravityOffsets(width - min, height - min);
      width = min;
    }

    // Both dimensions are set to width, which keeps the view square.
    setMeasuredDimension(width, width);

    float halfWidth = width * 0.5f;

    // The inset depends on the flags as they are at measure time: thumbSize*5/6 with the thumb,
    // stroke*1.4 with the marker, else half the stroke, then 0.5 more. For example, width 200 with
    // thumb 20 gives 100-16.67-0.5, about 82.83.
    radius = halfWidth - (isThumbEnabled() ? (thumbSize * (5f / 6f)) : isMarkerEnabled() ? (circleStrokeWidth * 1.4f) : ((float) circleStrokeWidth / 2)) - 0.5f;
    circleBounds.set(-radius, -radius, radius, radius);
    // cos(0) and sin(0) put the point at (radius, 0), the right edge of the ring; onDraw rotates
    // it into place.
    thumbPosX = (float) (radius * Math.cos(0));
    thumbPosY = (float) (radius * Math.sin(0));
    translateX = offsetX + halfWidth;
    translateY = offsetY + halfWidth;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      // These go through the setters, so setMarkerProgress turns the marker on until the saved
      // flag is applied below.
      setProgress(bundle.getFloat("progress"));
      setMarkerProgress(bundle.getFloat("marker_progress"));
      int progressColor = bundle.getInt("progress_color");
      // Paints are rebuilt only when the restored colour differs from the current one.
      if (progressColor != this.progressColor) {
        this.progressColor = progressColor;
        updateProgressPaint();
      }

      int progressBackgroundColor = bundle.getInt("progress_background_color");
      if (progressBackgroundColor != this.progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        updateMarkerPaint();
        updateBackgroundPaint();
      }
      // Both flags are assigned directly, with no invalidate and no new measure.
      thumbEnabled = bundle.getBoolean("thumb_visible");
      markerEnabled = bundle.getBoolean("marker_visible");

      super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    // The superclass state is nested under saved_state and taken out again in
    // onRestoreInstanceState.
    bundle.putParcelable("saved_state", super.onSaveInstanceState());
    bundle.putFloat("progress", progress);
    bundle.putFloat("marker_progress", markerProgress);
    bundle.putInt("progress_color", progressColor);
    bundle.putInt("progress_background_color", progressBackgroundColor);
    bundle.putBoolean("thumb_visible", thumbEnabled);
    bundle.putBoolean("marker_visible", markerEnabled);
    return bundle;
  }

  public int getCircleStrokeWidth() {
    return circleStrokeWidth;
  }

  public float getMarkerProgress() {
    return markerProgress;
  }

  public void setMarkerProgress(float progress) {
    this.markerEnabled = true;
    this.markerProgress = progress;
    invalidate();
  }

  public float getProgress() {
    return progress;
  }

  public void setProgress(float progress) {
    // An unchanged value returns early only when not overflowed. After 1.5 the stored value is 0.5
    // and overflowed is set, so a later setProgress(0.5) still runs and clears overflowed.
    if (progress == this.progress && !overflowed) return;

    // Exactly 1 is kept as 1 so the ring is full without overflow; 1.25 stores 0.25 with
    // overflowed set, and 0.75 stores 0.75.
    if (progress == 1) {
      overflowed = false;
      this.progress = 1;
    } else {
      if (progress >= 1) {
        overflowed = true;
      } else {
        overflowed = false;
      }
      this.progress = progress % 1.0f;
    }

    if (!initializing) invalidate();
  }

  public int getProgressColor() {
    return progressColor;
  }

  public void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
    updateProgressPaint();
  }

  public boolean isMarkerEnabled() {
    return markerEnabled;
  }

  public void setMarkerEnabled(boolean markerEnabled) {
    this.markerEnabled = markerEnabled;
    invalidate();
  }

  public boolean isThumbEnabled() {
    return thumbEnabled;
  }

  public void setThumbEnabled(boolean thumbEnabled) {
    // Nothing is redrawn or measured here; the change shows on the next draw, and the radius
    // follows at the next measure.
    this.thumbEnabled = thumbEnabled;
  }

  public void setProgressBackgroundColor(int progressBackgroundColor) {
    this.progressBackgroundColor = progressBackgroundColor;
    updateMarkerPaint();
    updateBackgroundPaint();
  }

  /**
   * thumbSize is left as it is, because it is derived from the stroke width only in the
   * constructor.
   */
  public void setWheelSize(int circleStrokeWidth) {
    this.circleStrokeWidth = circleStrokeWidth;
    updateBackgroundPaint();
    updateMarkerPaint();
    updateProgressPaint();
  }

  @SuppressLint("NewApi")
  private void updateGravityOffsets(int width, int height) {

    int absoluteGravity = gravity;

    // From API 17, START and END gravity are resolved against the layout direction; below that,
    // gravity is used as given.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
      absoluteGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
    }

    switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
      case Gravity.LEFT:
        offsetX = 0;
        break;
      case Gravity.RIGHT:
        offsetX = width;
        break;
      // Any other horizontal gravity falls through to centring. width here is the spare space, not
      // the view width.
      default:
      case Gravity.CENTER_HORIZONTAL:
        offsetX = width / 2;
        break;
    }

    switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.TOP:
        offsetY = 0;
        break;
      case Gravity.BOTTOM:
        offsetY = height;
        break;
      // As with the horizontal case, any other vertical gravity centres within the spare height.
      default:
      case Gravity.CENTER_VERTICAL:
        offsetY = height / 2;
        break;
    }
  }

  /**
   * The rotation is in degrees, so progress 0.25 gives 90.
   */
  private float getCurrentRotation() {
    return 360 * progress;
  }

  private float getMarkerRotation() {
    return 360 * markerProgress;
  }

  private void updateBackgroundPaint() {
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(progressBackgroundColor);
    backgroundPaint.setStyle(Paint.Style.STROKE);
    backgroundPaint.setStrokeWidth(circleStrokeWidth);
    invalidate();
  }

  private void updateMarkerPaint() {
    markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The marker shares the background colour at half the stroke width, using integer division, so
    // a stroke of 11 gives 5.
    markerPaint.setColor(progressBackgroundColor);
    markerPaint.setStyle(Paint.Style.STROKE);
    markerPaint.setStrokeWidth(circleStrokeWidth / 2);
    invalidate();
  }

  private void updateProgressPaint() {
    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setColor(progressColor);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(circleStrokeWidth);

    // The thumb paint is rebuilt together with the progress paint, so it always takes the progress
    // colour.
    thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    thumbPaint.setColor(progressColor);
    thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    thumbPaint.setStrokeWidth(circleStrokeWidth);

    invalidate();
  }
}
