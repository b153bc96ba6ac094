/*
 * Floating round button drawn in its own overlay window on top of other apps. Construction
 * registers it for setting changes, reads icon and opacity from PrefStore and prepares the window
 * parameters; show() then adds the window and moves it to the position saved in PanelManager.
 * Touches go through a GestureDetector: taps, double taps and long presses run PanelItem actions
 * chosen in settings, while scrolls move the window under the finger and set the shared dragging
 * flag. On release after a drag the dot animates to the nearer side edge, the target is saved, and
 * the end of the animation restores opacity and clears dragging.
 */
package com.meltatec.easytouch.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.panel.PanelManager;
import com.meltatec.easytouch.ui.settings.ValueListener;
import com.meltatec.easytouch.util.AppUtils;

public class DotView extends AppCompatImageView implements View.OnTouchListener, ValueListener {

    /**
     * This initial value is replaced by the static block below before any instance is built.
     */
    private static int windowType = LayoutParams.TYPE_APPLICATION_OVERLAY;
    private Context context;
    private Rect bounds;
    /**
     * Source of size, opacity, icon, animation speed and gesture actions; each is read again
     * whenever it is needed rather than cached.
     */
    private PrefStore settings = MvpApp.getInstance().getPrefStore();
    private WindowManager windowManager;
    private LayoutParams layoutParams = null;
    private GestureDetector gestureDetector;
    private Side side = Side.LEFT;
    /**
     * Holds the dot's saved x and y so a newly attached window returns to its last position.
     */
    private PanelManager positionStore = PanelManager.getInstance();
    /**
     * True from the first scroll of a drag until the snap animation ends; it gates snapping so
     * plain taps never move the dot.
     */
    private boolean dragging = false;
    private ValueAnimator animator;
    private Interpolator interpolator;

    public enum Side {
        LEFT, RIGHT, TOP, BOTTOM
    }

    // Overlay window type depends on the API level
    static {
        // API 25 and below use TYPE_PRIORITY_PHONE, while newer releases allow only
        // TYPE_APPLICATION_OVERLAY for app overlay windows.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            windowType = LayoutParams.TYPE_PRIORITY_PHONE;
        } else {
            windowType = LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    public DotView(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    private void initialize() {
       // Registering as a ValueListener makes onDisplaySizeChanged, onOpacityChanged and
       // onIconChanged run when those settings are edited.
       MvpApp.getInstance().getSettingChangeListener().addValueListener(this);
        setup();
        setOnTouchListener(this);
    }

    private void setup() {
        // The window manager from the application context adds, moves and removes the overlay
        // window.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new LayoutParams();
        gestureDetector = new GestureDetector(context, new DragGestureListener());
        interpolator = new OvershootInterpolator(1.25f);

        // Clamping rectangle for window x and y in animateToEdge; right and bottom subtract the
        // view's measured size, and bottom also removes the status bar height.
        bounds = new Rect();
        bounds.set(0, 0,
                AppUtils.getScreenWidth() - getMeasuredWidth(),
                AppUtils.getScreenHeight() - AppUtils.getStatusBarHeight() - getMeasuredHeight());

        onIconChanged(settings.getTouchIcon());
        onOpacityChanged(settings.getDisplayAlpha());

        setupLayoutParams();
    }

    public void show() {
        attach();

        // Re-applies the saved opacity because onDown may have left the dot fully opaque.
        onOpacityChanged(settings.getDisplayAlpha());
        setVisibility(VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the window attached, so a later show() neither re-adds it nor restores
        // the saved position.
        setVisibility(INVISIBLE);
    }

    public void attach() {
        // The guard keeps attach repeatable, since adding an already attached view to the window
        // manager throws.
        if (getParent() == null) {
            windowManager.addView(this, layoutParams);

            // Runs after addView, so applyLayoutParams takes its update branch.
            restorePosition();
        }
    }

    public void detach() {
        try {
            if (getParent() != null) {
                // Any exception from removal is discarded, so detach never throws.
                windowManager.removeView(this);
            }
        } catch (Exception e) {
        }
    }

    private void setupLayoutParams() {
        layoutParams.type = windowType;
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the app beneath; NOT_TOUCH_MODAL lets touches
        // outside the dot reach other windows.
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With top-left gravity, layoutParams.x and y are pixel offsets from the screen's top-left
        // corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // displaySize is a percentage of 50 dp: 100 gives 50 dp, 60 gives 30 dp, 55 gives 27.5
        // truncated to 27 dp; parent measure specs are ignored and the dot is always square.
        int measuredSize = AppUtils.dpToPx((int) (settings.getDisplaySize() / 100f * 50));
        setMeasuredDimension(measuredSize, measuredSize);
    }

    @Override
    public void onDisplaySizeChanged(int size) {
        // The new size takes effect through onMeasure on the next layout pass.
        requestLayout();
    }

    @Override
    public void onOpacityChanged(int value) {
        // Percent to alpha: 80 becomes 0.8.
        this.setAlpha(value / 100f);
    }

    @Override
    public void onIconChanged(int value) {
        setImageResource(value);
    }

    private void applyLayoutParams() {
        // Every position change from dragging, restoring and animating passes through here, adding
        // the window if it is not attached yet and moving it otherwise.
        if (getParent() == null) {
            windowManager.addView(this, layoutParams);
        } else {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    private void restorePosition() {
        layoutParams.x = positionStore.getTouchDotX();
        layoutParams.y = positionStore.getTouchDotY();

        applyLayoutParams();
    }

    private void setToEdge(Side side) {
        // The start point is captured before layoutParams is overwritten so the animation can run
        // from the old position.
        int startX = layoutParams.x, startY = layoutParams.y;

        switch (side) {
            case TOP:
                layoutParams.y = 5;
                break;
            case BOTTOM:
                layoutParams.y = AppUtils.getScreenHeight() - this.getMeasuredHeight() - 5;
                break;
            case LEFT:
                layoutParams.x = 5;
                break;
            case RIGHT:
                // A 5 px margin from the edge: screen width 1080 and dot width 100 give x = 975.
                layoutParams.x = AppUtils.getScreenWidth() - this.getMeasuredWidth() - 5;
                break;
        }

        // The unclamped target is saved right away, before the animation moves the window there.
        positionStore.setTouchDotPosition(layoutParams.x, layoutParams.y);

        animateToEdge(startX, startY, layoutParams.x, layoutParams.y);
    }

    // After a drag, moves the dot to the nearer of the left and right edges
    private void snapToNearestEdge(View view, int left, int top) {
        if (dragging) {
            // Compares the dot's left edge with mid-screen: on a 1080 px screen, left 600 picks
            // RIGHT and left 540 picks LEFT.
            final boolean isOnRightSide = AppUtils.getScreenWidth() / 2 < left;
            side = isOnRightSide ? Side.RIGHT : Side.LEFT;
            setToEdge(side);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        final int action = ev.getAction();

        // Every event goes to the detector first, and its result is returned, so this listener
        // consumes exactly what the detector handles.
        final boolean result = gestureDetector.onTouchEvent(ev);

        if (!result) {
            // An up event the detector did not handle ends the touch; snapToNearestEdge acts only
            // if onScroll set dragging.
            if (action == MotionEvent.ACTION_UP) {
                // Half the view size is subtracted so the finger's raw position becomes the dot's
                // top-left corner.
                final int cx = getWidth() / 2;
                final int cy = getHeight() / 2;

                snapToNearestEdge(this, (int) (ev.getRawX() - cx), (int) (ev.getRawY() - cy));
            }
        }

        return result;
    }

    private class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Full opacity while the finger is down; returning true makes onTouch report the down
            // event as handled, so the view keeps receiving the rest of the gesture.
            onOpacityChanged(100);

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Runs the PanelItem whose type is stored under touch_gesture_action2, with 21 when
            // the key is absent.
            PanelItem.create(settings.getInt("touch_gesture_action2", 21)).performClick();

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once the double-tap timeout has passed, so a double tap does not also
            // trigger this action.
            PanelItem.create(settings.getInt("touch_gesture_action1", 21)).performClick();

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            PanelItem.create(settings.getInt("touch_gesture_action3", 22)).performClick();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Marks the gesture as a drag so the final up event snaps the dot.
            dragging = true;

            // Keep the dot centred under the finger
            final int xo = getMeasuredWidth() / 2;
            final int yo = getMeasuredHeight() / 2;

            final int x = (int) (e2.getRawX() - xo);
            // The status bar height is taken off the raw y, matching bounds, whose height also
            // excludes the status bar.
            final int y = (int) ((e2.getRawY() - yo) - AppUtils.getStatusBarHeight());

            layoutParams.x = x;
            layoutParams.y = y;

            // The window follows each scroll event directly, without animation.
            applyLayoutParams();

            return true;
        }
    }

    private void animateToEdge(final int startX, final int startY, int x, int y) {
        // Clamps the target into bounds, e.g. with bounds.right 980 a target x of 1000 becomes
        // 980.
        x = Math.min(Math.max(bounds.left, x), bounds.right);
        y = Math.min(Math.max(bounds.top, y), bounds.bottom);

        // When x is unchanged only y animates; otherwise y jumps straight to its clamped value and
        // x animates.
        if (x == startX) {
            animator = ValueAnimator.ofInt(startY, y);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.y = (Integer) animation.getAnimatedValue();

                    applyLayoutParams();
                }
            });
        } else {
            layoutParams.y = y;

            animator = ValueAnimator.ofInt(startX, x);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.x = (Integer) animation.getAnimatedValue();

                    applyLayoutParams();
                }
            });
        }
        // Whichever axis animated, the end restores the configured opacity and clears dragging,
        // which allows the next drag to snap.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                onOpacityChanged(settings.getDisplayAlpha());

                dragging = false;
            }
        });

        // 200 ms divided by the speed setting: speed 2 gives 100 ms and 0.5 gives 400 ms.
        animator.setDuration((long) (200f / settings.getAnimationSpeed()));
        // The overshoot interpolator with tension 1.25 carries the dot slightly past its target
        // before it settles back.
        animator.setInterpolator(interpolator);
        animator.start();
    }


}
