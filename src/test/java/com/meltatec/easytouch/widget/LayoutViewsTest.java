/*
 * Checks three building blocks directly rather than through the app's screens. The circular
 * progress bar is built from an attribute set, measured, drawn into a bitmap with native graphics
 * and round-tripped through saved state. The panel cell is inflated at a fixed width to test its
 * square shape and the title's marquee across focus changes. BaseFragment is added to and removed
 * from a host activity to see its host reference set and then cleared.
 */
package com.meltatec.easytouch.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.base.BaseFragment;
import com.meltatec.easytouch.ui.boost.CleanDoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The progress ring, the square panel cell with its marquee title, and BaseFragment's host. */
public class LayoutViewsTest extends AppTestCase {

    /**
     * Records whether the fragment's attach callback reached this activity.
     */
    public static class Host extends CleanDoneActivity {
        boolean told;

        @Override
        public void onHostAttached() {
            told = true;
        }
    }

    /**
     * NATIVE graphics mode draws real pixels, so the bitmap can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ringReadsItsAttributesStaysSquareDrawsAndKeepsItsState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HoloCircularProgressBar ring = new HoloCircularProgressBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hcp_progress, "0.25")
                .addAttribute(R.attr.hcp_progress_color, "#ffff0000")
                .addAttribute(R.attr.hcp_progress_background_color, "#ff0000ff")
                .addAttribute(R.attr.hcp_stroke_width, "10px")
                .addAttribute(R.attr.hcp_marker_progress, "0.5")
                .addAttribute(R.attr.hcp_thumb_visible, "true").build());
        // Under two exact sizes the smaller one wins: 300 by 200 gives a 200 square.
        ring.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(200, ring.getMeasuredWidth());
        assertEquals(200, ring.getMeasuredHeight());
        // In a scroll view the height is unspecified, with a size: the width decides
        ring.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.UNSPECIFIED));
        // Only the exact width bounds the ring, so the height follows it to 300 and ignores the
        // unspecified 500.
        assertEquals(300, ring.getMeasuredHeight());
        // The ring is measured again at 200 square before being laid out in 300 by 200 and drawn.
        ring.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        ring.layout(0, 0, 300, 200);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        // Progress 0.25 shows as red points in the upper right, at (208, 41) and at (239, 100) to
        // the right of the box's centre. The bottom-left and bottom points keep the blue
        // background colour, and the centre stays transparent (0).
        assertEquals(Color.RED, bitmap.getPixel(208, 41));
        assertEquals(Color.BLUE, bitmap.getPixel(91, 158));
        assertEquals(Color.BLUE, bitmap.getPixel(150, 193));
        assertEquals(Color.RED, bitmap.getPixel(239, 100));
        assertEquals(0, bitmap.getPixel(150, 100));

        // saveHierarchyState stores state only for views that have an id, and
        // restoreHierarchyState matches that state by id, so both views get 7.
        ring.setId(7);
        ring.setMarkerEnabled(false);
        SparseArray<Parcelable> state = new SparseArray<>();
        ring.saveHierarchyState(state);
        // The restored view is built with no attributes, so every asserted value, including the
        // marker turned off after construction, must come from the saved state.
        HoloCircularProgressBar restored = new HoloCircularProgressBar(activity);
        restored.setId(7);
        restored.restoreHierarchyState(state);
        assertEquals(0.25f, restored.getProgress(), 0f);
        assertEquals(0.5f, restored.getMarkerProgress(), 0f);
        assertEquals(Color.RED, restored.getProgressColor());
        assertTrue(restored.isThumbEnabled());
        assertFalse(restored.isMarkerEnabled());
    }

    @Test
    public void panelCellIsSquareAndItsTitleKeepsScrollingWithoutFocus() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        View cell = LayoutInflater.from(activity).inflate(R.layout.panel_item, null);
        TextView title = cell.findViewById(R.id.item_title);
        title.setText("A panel title far too long for its narrow cell, so it scrolls by, round and round, again and again");
        // A fixed width of 80 with a wrap-content height: the cell must make its height 80 to stay
        // square.
        activity.setContentView(cell, new ViewGroup.LayoutParams(80, ViewGroup.LayoutParams.WRAP_CONTENT));
        controller.start().resume().visible();
        idle();
        assertEquals(80, cell.getHeight());
        // The title is told it is visible, then the window gains focus and loses it; the title
        // must keep focus and its marquee must keep running.
        title.onVisibilityAggregated(true);
        controller.windowFocusChanged(true).windowFocusChanged(false);
        assertTrue(title.isFocused());
        // mMarquee is TextView's private marquee runner, read by reflection.
        Object marquee = ReflectionHelpers.getField(title, "mMarquee");
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(marquee, "isStopped"));
    }

    @Test
    public void baseFragmentTellsItsHostOnAttachAndDropsItOnDetach() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        // commitNow runs the attach synchronously, so the callback and the host field can be
        // checked at once; removing with commitNow detaches the fragment and must clear the field.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertTrue(host.told);
        assertSame(host, ReflectionHelpers.getField(fragment, "host"));
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(ReflectionHelpers.getField(fragment, "host"));
    }
}
