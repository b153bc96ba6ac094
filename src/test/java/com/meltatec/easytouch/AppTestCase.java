package com.meltatec.easytouch;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Base of the Robolectric tests. Robolectric makes a new MvpApp for every test, but the app's
 * static singletons would keep the previous test's app and preferences: they are cleared after
 * each test, and so are the stand-ins' test switches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static final String[][] STATICS = {
            {"com.meltatec.easytouch.panel.PanelManager", "instance"},
            {"com.meltatec.easytouch.panel.TouchIconRegistry", "instance"},
            {"com.meltatec.easytouch.widget.OverlayController", "instance"},
            {"com.meltatec.easytouch.external.firebase.remoteconfig.RemoteConfigManager", "instance"},
            {"com.meltatec.easytouch.util.LauncherActivities", "launcherActivities"},
            {"com.google.firebase.remoteconfig.FirebaseRemoteConfig", "instance"},
    };

    @After
    public void clearStatics() throws Exception {
        for (String[] s : STATICS) {
            Field field = Class.forName(s[0]).getDeclaredField(s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field clients = Class.forName("com.android.billingclient.api.BillingClient")
                .getDeclaredField("connectedClients");
        clients.setAccessible(true);
        ((List<?>) clients.get(null)).clear();
        // ButterKnife blocks clicks until a task it posts runs: a test that ends before it would
        // leave bound clicks off for the next one
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        MobileAds.failNextLoads(false);
        AudienceNetworkAds.failNextLoads(false);
    }

    /** Runs what is due on the main looper now. */
    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    protected static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static MvpApp app() {
        return MvpApp.getInstance();
    }

    /** Sends the view one touch event at (x, y). */
    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The title a panel tile shows, or null when its title is hidden. */
    protected static CharSequence title(View tile) {
        TextView text = tile.findViewById(R.id.item_title);
        return text.getVisibility() == View.VISIBLE ? text.getText() : null;
    }
}
