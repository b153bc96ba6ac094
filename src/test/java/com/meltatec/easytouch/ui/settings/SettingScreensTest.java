/*
 * Drives the settings sub-screens under Robolectric and checks that each choice is both stored in
 * PrefStore and applied to the running overlay. open() clicks a row of the main settings list and
 * builds whatever activity that click started, using the same intent. dot() starts
 * AssistiveTouchService and reads the dot out of the OverlayController singleton by reflection,
 * and floatingPanel() does the same for the panel dialog. Seek bars are moved with raw touch
 * events, so a test can check the state both during a drag and after the release. The last test
 * checks the saved language and the font on a freshly built screen.
 */
package com.meltatec.easytouch.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.service.AssistiveTouchService;
import com.meltatec.easytouch.widget.DotView;
import com.meltatec.easytouch.widget.OverlayController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/** The display, panel background, gesture and icon screens; language and fonts. */
public class SettingScreensTest extends AppTestCase {

    /**
     * Reads a private field by reflection; getDeclaredField searches only the runtime class
     * itself, so a field declared in a superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(int key) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // setup() takes the activity through create, start and resume, so the preference fragment
        // is attached and its preferences can be found by key.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(
                R.id.first_setting_container)).findPreference(settings.getString(key)).performClick();
        idle();
        // The row click only records an explicit intent; its component class name picks the
        // activity type to build, and passing the same intent keeps any extras. If the click
        // started nothing, this is null and the next line throws.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Unchecked: a caller whose T does not match the started class fails with
        // ClassCastException where the result is assigned.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static DotView dot() throws Exception {
        Robolectric.buildService(AssistiveTouchService.class).create().startCommand(0, 0);
        idle();
        // Reading the field gives the live instance, which the asserts then compare against the
        // changes made on the screens.
        return (DotView) field(OverlayController.getInstance(), "dotView");
    }

    private static View floatingPanel() throws Exception {
        // The panel's keys layout is the view whose alpha and background the panel background
        // settings change, as the background test shows.
        return ((Dialog) field(OverlayController.getInstance(), "panelDialog"))
                .findViewById(R.id.top_view_keys_layout);
    }

    private static void touch(View view, int action, float x) {
        // Placing y at half the height keeps the event on the bar's track.
        touch(view, action, x, view.getHeight() / 2f);
    }

    /**
     * Presses at the middle and moves to x without lifting, so a test can see the live effect
     * before ACTION_UP commits the value.
     */
    private static void drag(SeekBar bar, float x) {
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, x);
    }

    @Test
    public void displayStoresAlphaSizeAndSpeedAndTheDotFollows() throws Exception {
        Activity screen = open(R.string.pref_key_display);
        DotView dot = dot();
        PrefStore prefs = app().getPrefStore();
        SeekBar alpha = screen.findViewById(R.id.sbAlpha);
        SeekBar size = screen.findViewById(R.id.sbSize);
        // Defaults: alpha progress 80 shows as dot alpha 0.8, and size progress 100 gives a dot 50
        // pixels wide.
        assertEquals(80, alpha.getProgress());
        assertEquals(100, size.getProgress());
        assertTrue(((RadioButton) screen.findViewById(R.id.rdoNormal)).isChecked());
        assertEquals(0.8f, dot.getAlpha(), 0.001f);
        assertEquals(50, dot.getWidth());

        // Dragging to the left end already sets the dot to 0.1 but writes nothing; the store key
        // appears only on release. The left end yields 10, not 0.
        drag(alpha, 0);
        assertEquals(0.1f, dot.getAlpha(), 0.001f);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).contains("PREF_DISPLAY_ALPHA"));
        touch(alpha, MotionEvent.ACTION_UP, 0);
        assertEquals(10, prefs.getDisplayAlpha());
        // The floating panel keeps 0.9, the panel background's default alpha, so the display alpha
        // governs the dot alone.
        assertEquals(0.9f, floatingPanel().getAlpha(), 0.001f);

        // Unlike alpha, size is not applied during the drag: the width stays 50 until release,
        // when 200 is stored and the width becomes 100. In both cases the width is half the stored
        // size.
        drag(size, size.getWidth());
        idle();
        assertEquals(50, dot.getWidth());
        touch(size, MotionEvent.ACTION_UP, size.getWidth());
        idle();
        assertEquals(200, prefs.getDisplaySize());
        assertEquals(100, dot.getWidth());

        screen.findViewById(R.id.rdoFast).performClick();
        idle();
        // Fast stores speed 2; after a drag and release, the dot's snap animator runs for 100 ms.
        assertEquals(2f, prefs.getAnimationSpeed(), 0f);
        touch(dot, MotionEvent.ACTION_DOWN, 200);
        touch(dot, MotionEvent.ACTION_MOVE, 150);
        touch(dot, MotionEvent.ACTION_UP, 150);
        assertEquals(100, ((Animator) field(dot, "animator")).getDuration());

        // A second screen built without an intent must read the stored values back, not the
        // defaults.
        Activity again = Robolectric.buildActivity(DisplaySettingActivity.class).setup().get();
        assertEquals(10, ((SeekBar) again.findViewById(R.id.sbAlpha)).getProgress());
        assertTrue(((RadioButton) again.findViewById(R.id.rdoFast)).isChecked());
    }

    @Test
    public void backgroundStoresAlphaRoundAndColourAndThePanelsFollow() throws Exception {
        Activity screen = open(R.string.pref_key_color);
        DotView dot = dot();
        PrefStore prefs = app().getPrefStore();
        View preview = screen.findViewById(R.id.top_view_keys_layout);
        SeekBar alpha = screen.findViewById(R.id.sbAlpha);
        SeekBar round = screen.findViewById(R.id.sbRound);
        // Defaults: panel alpha 90 and corner radius 20.
        assertEquals(90, alpha.getProgress());
        assertEquals(20, round.getProgress());

        drag(alpha, 0);
        touch(alpha, MotionEvent.ACTION_UP, 0);
        drag(round, round.getWidth());
        touch(round, MotionEvent.ACTION_UP, round.getWidth());
        View colours = screen.findViewById(R.id.sbColorPicker);
        // A single press at half the picker's width, with no move or release, stores position 50
        // and the colour CYAN at once.
        touch(colours, MotionEvent.ACTION_DOWN, colours.getWidth() / 2f);

        assertEquals(10, prefs.getPanelAlpha());
        assertEquals(100, prefs.getPanelRound());
        assertEquals(Color.CYAN, prefs.getPanelColor());
        assertEquals(50, prefs.getInt("PREF_PANEL_COLOR_POSITION", -1));
        // The in-screen preview and the overlay's panel must both show alpha 0.1, radius 100 and
        // cyan, as stored.
        for (View panel : new View[]{preview, floatingPanel()}) {
            GradientDrawable background = (GradientDrawable) panel.getBackground();
            assertEquals(0.1f, panel.getAlpha(), 0.001f);
            assertEquals(100f, background.getCornerRadius(), 0f);
            assertEquals(Color.CYAN, background.getColor().getDefaultColor());
        }
        // The panel alpha does not reach the dot, which keeps its default 0.8.
        assertEquals(0.8f, dot.getAlpha(), 0.001f);
    }

    @Test
    public void gestureChoiceIsShownStoredAndRunByTheDot() throws Exception {
        Activity screen = open(R.string.pref_key_gesture);
        View row = screen.findViewById(R.id.gestureOneClick);
        TextView summary = row.findViewById(R.id.tvGestureSummary);
        assertEquals(screen.getString(R.string.panel_open_panel), summary.getText().toString());

        row.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView actions = dialog.findViewById(R.id.rvAction);
        assertEquals(20, actions.getAdapter().getItemCount());
        // Adapter position 2 is stored as action 1, so list positions and stored action codes are
        // different numbers. Picking closes the dialog and updates the summary with no wait.
        actions.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(screen.getString(R.string.panel_home), summary.getText().toString());
        assertEquals(1, app().getPrefStore().getInt("touch_gesture_action1", 0));

        DotView dot = dot();
        touch(dot, MotionEvent.ACTION_DOWN, 10);
        touch(dot, MotionEvent.ACTION_UP, 10);
        // A single tap acts only after a delay; 400 ms is enough here, and the home intent shows
        // that the stored choice ran.
        idleFor(400);
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void iconPickIsStoredAndShownByTheDot() throws Exception {
        Activity screen = open(R.string.pref_key_icon);
        DotView dot = dot();
        RecyclerView icons = screen.findViewById(R.id.rvAction);
        // The icon grid has 4 columns and 5 choices, and the dot starts with ic_touch.
        assertEquals(4, ((GridLayoutManager) icons.getLayoutManager()).getSpanCount());
        assertEquals(5, icons.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_touch, shadowOf(dot.getDrawable()).getCreatedFromResId());

        // Picking position 1 stores ic_touch_1 and swaps the dot's drawable straight away, with no
        // idle in between.
        icons.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(R.drawable.ic_touch_1, app().getPrefStore().getTouchIcon());
        assertEquals(R.drawable.ic_touch_1, shadowOf(dot.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void everyScreenTakesTheSavedLanguageAndTheFont() {
        // commit() writes synchronously, so the language is in place before the screen below is
        // built and reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("Locale.Helper.Selected.Language", "fr").commit();
        Activity screen = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        assertEquals("fr", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        TextView title = screen.findViewById(R.id.gestureOneClick).findViewById(R.id.tvGestureTitle);
        // Passes only if the title got the typeface that the Calligraphy utility loads for this
        // asset path.
        assertEquals(TypefaceUtils.load(screen.getAssets(), "fonts/Quicksand-Regular.ttf"), title.getTypeface());
    }
}
