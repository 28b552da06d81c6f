/*
 * Tests SplashAdActivity, built from the intent that start opens when a splash ID is set.
 * openSplash clears the log after start, so results hold only what the activity reports. Each test
 * drives the lifecycle through Robolectric's ActivityController and moves time with idle. The
 * activity is expected to finish after the splash closes, at once on a failed load, or on resume
 * if the close came while it was paused.
 */
package com.torlavio.sdk.gg.sg;

import static com.torlavio.sdk.gg.sg.AdTestSupport.idle;
import static com.torlavio.sdk.gg.sg.AdTestSupport.lines;
import static com.torlavio.sdk.gg.sg.AdTestSupport.results;
import static com.torlavio.sdk.gg.sg.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.renberix.sdk.TBVivaAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {
    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    /** Starts the plug-in with a splash ID and opens the SplashAdActivity that it started. */
    private static ActivityController<SplashAdActivity> openSplash() {
        AdTestSupport host = start("SG_AD_APP_ID", "a", "SG_AD_SPLASH_POS_ID", "s1");
        ShadowLog.clear();
        // The activity is built from the intent start put out, so its extras, such as gamestart,
        // reach it.
        return Robolectric.buildActivity(SplashAdActivity.class, shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void splashShowsReportsAndFinishesAfterItsClose() {
        TBVivaAd.sharedAds().setServedAd("250", "USD", "g2", "gdt");
        SplashAdActivity splash = openSplash().setup().get();
        ViewGroup container = splash.findViewById(
                splash.getResources().getIdentifier("mar_sg_splash_container", "id", splash.getPackageName()));
        assertEquals("splash_ad", container.getChildAt(0).getTag());
        container.getChildAt(0).performClick();
        // Load, show and the click are expected to report in the order 1007, 1001, 1003.
        assertEquals(Arrays.asList("1007 splash", "1001 splash", "1003 splash"), results());
        // Unlike the interstitial, which turns 250 into 2.5, the splash keeps the served 250 as
        // ecpm 250.0, while its revenue is still 0.0025.
        assertEquals("onAdResult code=1001 instType=splash ecpm=250.0 revenue=0.0025 currency=USD group=g2 plug=sg",
                lines("onAdResult code=1001").get(0));
        assertFalse(splash.isFinishing());
        // After 5000 ms the splash closes; the 1002 line carries the same ecpm, and only then does
        // the activity finish.
        idle(5000);
        assertTrue(lines("onAdResult code=1002").get(0).contains("ecpm=250.0"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aCloseWhilePausedFinishesOnResume() {
        ActivityController<SplashAdActivity> controller = openSplash().setup();
        controller.pause();
        idle(5000);
        // Without a click, 1002 follows 1007 and 1001 even while paused, but finishing waits for
        // resume.
        assertEquals("1002 splash", results().get(2));
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aLoadFailureReportsAndFinishesAtOnce() {
        TBVivaAd.sharedAds().setRefusedPlacements("s1");
        // Only create runs: a refused s1 is expected to report 1005 and finish the activity before
        // it is ever started or resumed.
        SplashAdActivity splash = openSplash().create().get();
        assertEquals(Arrays.asList("1005 splash"), results());
        assertTrue(splash.isFinishing());
    }
}
