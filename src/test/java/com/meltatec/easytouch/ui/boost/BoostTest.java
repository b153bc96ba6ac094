/*
 * Walks the memory boost flow through BoostActivity, CleanActivity and CleanDoneActivity. The
 * tests replace the AsyncTask executor: with a no-op executor, each test feeds progress and
 * results itself through scanTask; with Runnable::run, the tasks run inline. The selection goes to
 * CleanActivity in the intent BoostActivity starts. CleanActivity force-stops the selected
 * packages, reports the memory freed, and on Done stores PREF_CLEAN_TIME. For five minutes after
 * that, BoostActivity goes straight to the done screen.
 */
package com.meltatec.easytouch.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.boost.model.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/** Scan, choose, clean and done, with a list made here (the scan finds no app process under Robolectric). */
public class BoostTest extends AppTestCase {

    private static AppInfo process(String process, String name, long memory) {
        // Only the process name comes from an argument; 0 and 10000 fill the other two constructor
        // values, and the name and memory are set on the fields afterwards.
        AppInfo info = new AppInfo(process, 0, 10000);
        info.appName = name;
        info.memory = memory;
        return info;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void scanChooseCleanDoneThenDoneScreenForFiveMinutes() {
        // The no-op executor keeps the real scan from running, so only the values reported below
        // reach the screen.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertEquals(View.VISIBLE, boost.mLoadingView.getVisibility());
        // The third value of each progress call adds up: 2 MB + 0 + 1 MB + 1 MB is shown as 4 MB.
        boost.scanTask.reportProgress(1L, 4L, 2L << 20);
        boost.scanTask.reportProgress(2L, 4L, 0L);
        boost.scanTask.reportProgress(3L, 4L, 1L << 20);
        boost.scanTask.reportProgress(4L, 4L, 1L << 20);
        assertEquals("4 MB", boost.mTvMemory.getText().toString());
        ArrayList<AppInfo> list = new ArrayList<>();
        list.add(process("com.a", "Alpha", 2L << 20));
        list.add(process("com.b", "Beta", 1L << 20));
        list.add(process("com.c:sync", "Gamma", 1L << 20));
        // All reported processes start out selected, at 4 MB; unticking Beta's 1 MB leaves 3 MB.
        boost.scanTask.reportResult(list);
        idle();
        assertEquals(View.GONE, boost.mLoadingView.getVisibility());
        assertEquals("Selected: 4 MB", boost.mTvSelect.getText().toString());
        View row = boost.mRvAppInfo.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Beta", text(row, R.id.tvAppName));
        assertEquals("1 MB", text(row, R.id.tvAppMemory));
        row.findViewById(R.id.cbAppChecked).performClick();
        assertEquals("Selected: 3 MB", boost.mTvSelect.getText().toString());

        boost.findViewById(R.id.tvClean).performClick();
        Intent clean = shadowOf(boost).getNextStartedActivity();
        assertTrue(boost.isFinishing());
        // From here on, tasks run inline, so the clean completes during setup and idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CleanActivity cleaning = Robolectric.buildActivity(CleanActivity.class, clean).setup().get();
        idle();
        ShadowActivityManager am = shadowOf((ActivityManager) cleaning.getSystemService(Context.ACTIVITY_SERVICE));
        // com.c:sync is stopped as package com.c, the part after the colon being dropped, while
        // Beta, which was unticked, is left running.
        assertTrue(am.isPackageForceStopped("com.a"));
        assertTrue(am.isPackageForceStopped("com.c"));
        assertFalse(am.isPackageForceStopped("com.b"));
        // The freed total counts only the selected 2 MB + 1 MB.
        assertEquals("3 MB freed", cleaning.tvCleanDesc.getText().toString());
        // After 1.6 s the rocket is gone and the done view is shown.
        idleFor(1600);
        assertEquals(View.GONE, cleaning.rocket.getVisibility());
        assertEquals(View.VISIBLE, cleaning.viewCleanDone.getVisibility());
        // The stored time must lie between the clock readings taken before and after the Done
        // click.
        long before = System.currentTimeMillis();
        cleaning.findViewById(R.id.clean_up_tv_done).performClick();
        long stored = app().getPrefStore().getLong("PREF_CLEAN_TIME", 0L);
        assertTrue(stored >= before && stored <= System.currentTimeMillis());
        assertTrue(cleaning.isFinishing());

        // Right after a clean, a new BoostActivity goes straight to CleanDoneActivity and
        // finishes.
        BoostActivity again = Robolectric.buildActivity(BoostActivity.class).setup().get();
        Intent done = shadowOf(again).getNextStartedActivity();
        assertEquals(CleanDoneActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(again.isFinishing());
        CleanDoneActivity doneScreen = Robolectric.buildActivity(CleanDoneActivity.class, done).setup().get();
        doneScreen.findViewById(R.id.clean_up_tv_done).performClick();
        assertTrue(doneScreen.isFinishing());
    }

    @Test
    public void theRealScanFindingNothingShowsAnEmptyListAndNothingSelected() {
        // Under Robolectric the real scan finds no app process, so the list is empty and the
        // selected size reads 0 B.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class,
                new Intent(app(), BoostActivity.class)).setup().get();
        idle();
        assertEquals(View.GONE, boost.mLoadingView.getVisibility());
        assertEquals(0, boost.mRvAppInfo.getAdapter().getItemCount());
        assertEquals("Selected: 0 B", boost.mTvSelect.getText().toString());
    }

    @Test
    public void aCleanJustUnderFiveMinutesAgoSkipsTheScanJustOverDoesNot() {
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // A clean 299 s ago is inside the five-minute window and skips to the done screen; one 301
        // s ago is outside it, and the scan screen stays open.
        app().getPrefStore().putLong("PREF_CLEAN_TIME", System.currentTimeMillis() - 299000L);
        BoostActivity recent = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertTrue(recent.isFinishing());
        assertNotNull(shadowOf(recent).getNextStartedActivity());
        app().getPrefStore().putLong("PREF_CLEAN_TIME", System.currentTimeMillis() - 301000L);
        BoostActivity old = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertNull(shadowOf(old).getNextStartedActivity());
        assertFalse(old.isFinishing());
    }
}
