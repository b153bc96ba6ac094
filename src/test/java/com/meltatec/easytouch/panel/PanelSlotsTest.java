/*
 * Drives the floating panel dialog, the app picker and the layout settings screen under
 * Robolectric, and checks the slot state that PanelManager and PrefStore share between them. Each
 * test either starts AssistiveTouchService or reads PanelManager directly. It then clicks tiles
 * found by their position in a RecyclerView, and reads back both the stored preference keys and
 * the tiles redrawn from them. A favourite chosen in the picker is stored as a package:activity
 * string, while a layout choice is stored as an integer type under a per-page key.
 */
package com.meltatec.easytouch.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.model.AppShortcutItem;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.service.AssistiveTouchService;
import com.meltatec.easytouch.ui.apppicker.AppPickerActivity;
import com.meltatec.easytouch.ui.settings.LayoutSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** The app picker for favourites and the layout screen; the slots PanelManager keeps. */
public class PanelSlotsTest extends AppTestCase {

    /**
     * Starts the service, then clicks the item of type 21, which the tests rely on to show the
     * panel. The dialog returned is whichever one Robolectric recorded last, so no other dialog
     * may open between the click and the lookup.
     */
    private static Dialog openPanel() {
        Robolectric.buildService(AssistiveTouchService.class).create().startCommand(0, 1);
        PanelItem.create(21).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the i-th laid-out child rather than an adapter position. The main looper is idled
     * first so that pending layout has attached the rows before they are looked up.
     */
    private static View tile(View root, int i) {
        idle();
        return ((RecyclerView) root.findViewById(R.id.recycler_view)).getChildAt(i);
    }

    /**
     * Same lookup as tile(), but on the action chooser dialog's list.
     */
    private static View choice(Dialog dialog, int i) {
        idle();
        return ((RecyclerView) dialog.findViewById(R.id.rvAction)).getChildAt(i);
    }

    /**
     * Registers one launcher activity with the shadow package manager and maps icon resource 7 of
     * its package to a new drawable. Code that loads this app's icon then gets back this exact
     * object, which callers compare by identity.
     */
    private static Drawable installNotesApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.notes";
        info.activityInfo.name = "org.notes.Main";
        info.activityInfo.icon = 7;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.nonLocalizedLabel = "Notes";
        Drawable icon = new ColorDrawable();
        shadowOf(app().getPackageManager()).addDrawableResolution("org.notes", 7, icon);
        shadowOf(app().getPackageManager()).setResolveInfosForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER), Collections.singletonList(info));
        return icon;
    }

    @Test
    public void emptyFavouriteSlotPicksAnAppThatTheSlotThenLaunches() {
        Drawable icon = installNotesApp();
        Dialog panel = openPanel();
        // Tile 1 leads to the favourites page, and tile 2 there is an empty slot whose tap starts
        // AppPickerActivity, as the next lines check.
        tile(panel.getWindow().getDecorView(), 1).performClick();
        tile(panel.getWindow().getDecorView(), 2).performClick();
        Intent pick = shadowOf(app()).getNextStartedActivity();
        assertEquals(AppPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the very intent the panel started, so it gets that intent's
        // extras; while the picker is up, the panel dialog is hidden.
        AppPickerActivity picker = Robolectric.buildActivity(AppPickerActivity.class, pick).setup().get();
        idle();
        assertFalse(panel.isShowing());

        // Notes is the only installed launcher app, so child 0 is its row. Tapping its image
        // stores the package:class pair under favor_item_data2, finishes the picker and shows the
        // panel again.
        tile(picker.getWindow().getDecorView(), 0).findViewById(R.id.item_img).performClick();
        assertEquals("org.notes:org.notes.Main", app().getPrefStore().getString("favor_item_data2", null));
        assertTrue(picker.isFinishing());
        idle();
        assertTrue(panel.isShowing());
        View slot = tile(panel.getWindow().getDecorView(), 2);
        assertEquals("Notes", title(slot));
        // Identity with the drawable registered in installNotesApp shows that the icon was loaded
        // through the package manager for resource 7.
        assertSame(icon, ((ImageView) slot.findViewById(R.id.item_img)).getDrawable());
        slot.performClick();
        assertEquals(new ComponentName("org.notes", "org.notes.Main"),
                shadowOf(app()).getNextStartedActivity().getComponent());

        // Second pass: the panel is cancelled and a new picker, built from the same intent, is
        // left with Back. The panel comes back and slot 2 still shows Notes, so backing out keeps
        // the stored choice.
        panel.cancel();
        idle();
        Robolectric.buildActivity(AppPickerActivity.class, pick).setup().get().onBackPressed();
        idle();
        assertTrue(panel.isShowing());
        assertEquals("Notes", title(tile(panel.getWindow().getDecorView(), 2)));
    }

    @Test
    public void favouritesShownByThePickerGoBackToTheMainPage() {
        Robolectric.buildService(AssistiveTouchService.class).create().startCommand(0, 1);
        // Building the picker with extra AppItem 2 and pressing Back brings up the panel without
        // any tile tap.
        Robolectric.buildActivity(AppPickerActivity.class, new Intent().putExtra("AppItem", 2)).setup().get().onBackPressed();
        idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        tile(panel.getWindow().getDecorView(), 4).performClick();
        // Runs the clock 300 ms so that posted, delayed work has run before the page is checked.
        idleFor(300);
        assertTrue(panel.isShowing());
        // After tile 4 is tapped, the first tile shows the title of the type-23 item.
        assertEquals(app().getString(PanelItem.create(23).getTitle()), title(tile(panel.getWindow().getDecorView(), 0)));
    }

    @Test
    public void layoutScreenReplacesTheTappedSlotOfEitherPage() {
        // The panel is opened once so that the service and its dialog exist; the end of the test
        // reshows it to see the edit.
        Dialog panel = openPanel();
        panel.cancel();
        LayoutSettingActivity activity = Robolectric.buildActivity(LayoutSettingActivity.class)
                .setup().visible().get();
        TextView pageTitle = activity.findViewById(R.id.tvPageTitle);
        assertEquals("1/2 Main panel", pageTitle.getText().toString());
        ViewPager pager = activity.findViewById(R.id.panelViewPager);
        // Tapping slot 2 of page 0 shows the action chooser. Its fifth row is Device, which is
        // stored as type 6 under main_item_2 and redrawn in the tile.
        tile(pager.getChildAt(0), 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View choice = choice(dialog, 4);
        assertEquals("Device", ((TextView) choice.findViewById(R.id.tvActionName)).getText().toString());
        choice.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(6, app().getPrefStore().getInt("main_item_2", -1));
        assertEquals("Device", title(tile(pager.getChildAt(0), 2)));
        // Clicking the type-21 item shows the same dialog object again, and its slot 2 now reads
        // Device, so the layout screen and the panel share PanelManager's slots.
        PanelItem.create(21).performClick();
        assertEquals("Device", title(tile(panel.getWindow().getDecorView(), 2)));

        pager.setCurrentItem(1);
        idle();
        assertEquals("2/2 Device panel", pageTitle.getText().toString());
        // The dialog recorder is cleared so that the null check below proves tile 4 of the second
        // page opened no dialog at all.
        ShadowDialog.reset();
        tile(pager.getChildAt(1), 4).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        tile(pager.getChildAt(1), 0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        choice(dialog, 1).performClick();
        // Choice 1 stores type 11 under setting_item_0, and PanelManager's setting list reflects
        // it at once.
        assertEquals(11, app().getPrefStore().getInt("setting_item_0", -1));
        assertEquals(11, PanelManager.getInstance().getSettingItems().get(0).getType());
    }

    @Test
    public void slotsLoadStoredTypesFallBackToDefaultsAndKeepGoBack() {
        // These values are put before PanelManager.getInstance() is read, so they are in place
        // when the slots are loaded from PrefStore.
        PrefStore prefs = app().getPrefStore();
        prefs.putInt("main_item_0", 8);
        // 99 is not a stored type the slot can use, so slot 1 falls back to its default, type 5.
        prefs.putInt("main_item_1", 99);
        prefs.putString("favor_item_data0", "org.notes:org.notes.Main");
        installNotesApp();
        PanelManager manager = PanelManager.getInstance();
        List<PanelItem> main = manager.getMainItems();
        assertEquals(8, main.get(0).getType());
        assertEquals(5, main.get(1).getType());
        // The last main slot holds type 3 at position 8, and slot 4 of both the setting and
        // favourites lists holds type 9; none of these comes from the prefs set above.
        assertEquals(3, main.get(8).getType());
        assertEquals(8, main.get(8).getPosition());
        assertEquals(9, manager.getSettingItems().get(4).getType());
        List<PanelItem> favor = manager.getFavorItems();
        // Slot 0 resolves its stored package:class string to the installed app's label, while slot
        // 1 has nothing stored and has no label.
        assertEquals("Notes", ((AppShortcutItem) favor.get(0)).getLabel());
        assertNull(((AppShortcutItem) favor.get(1)).getLabel());
        assertEquals(9, favor.get(4).getType());
        // The last favourites slot holds type 1001 rather than an app shortcut type.
        assertEquals(1001, favor.get(8).getType());
    }
}
