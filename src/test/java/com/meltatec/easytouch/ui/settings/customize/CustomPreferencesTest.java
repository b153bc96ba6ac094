/*
 * Builds the settings list on a tall screen and checks that its bound rows use the Quicksand
 * Medium font for titles and, on one row, for the summary.
 */
package com.meltatec.easytouch.ui.settings.customize;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.settings.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The custom preference rows as the settings list binds them. */
public class CustomPreferencesTest extends AppTestCase {

    /**
     * The h1200dp qualifier makes the screen tall enough that positions 0, 1 and 4 are laid out
     * without scrolling, so their view holders exist.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void settingsRowsUseQuicksand() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        RecyclerView list = ((PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.first_setting_container)).getListView();
        // Each row's typeface must equal one freshly created from this asset, so a row left in the
        // platform default font fails.
        Typeface quicksand = Typeface.createFromAsset(activity.getAssets(), "fonts/Quicksand-Medium.ttf");
        for (int position : new int[]{0, 1, 4}) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(quicksand, ((TextView) row.findViewById(android.R.id.title)).getTypeface());
        }
        View display = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(quicksand, ((TextView) display.findViewById(android.R.id.summary)).getTypeface());
    }
}
