/*
 * Tests the native lucency placement. setUp starts the plug-in with two lucency IDs and shows the
 * placement. Each test then moves time with idle and reads the ordered results. The tests expect a
 * refresh every 30 s that swaps the container for a new one. They also check how the close button,
 * a pause and resume, and a hide change that cycle. refreshed() takes a 1002 nativeLucency result
 * as the sign that a refresh happened.
 */
package com.torlavio.sdk.gg.sg;

import static com.torlavio.sdk.gg.sg.AdTestSupport.idle;
import static com.torlavio.sdk.gg.sg.AdTestSupport.results;
import static com.torlavio.sdk.gg.sg.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.torlavio.sdk.MARSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeLucencyAdTest {
    private AdTestSupport host;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        host = start("SG_AD_NATIVE_LUCENCY_ID", "l1;l2");
        // The two fractions are of the screen: the left margin is the width times 0.25 and the top
        // margin is the height times 0.5, each cut to int, so a 320-pixel width gives 80.
        host.ad.showNativeLucency(0.25, 0.5);
    }

    /** The ad SDK's container that holds the shown lucency layout. */
    private View container() {
        return (View) host.shown("mar_lucency_linlay").getParent().getParent();
    }

    private boolean refreshed() {
        return results().contains("1002 nativeLucency");
    }

    @Test
    public void showsAtTheAskedFractionAndRefreshesEvery30s() {
        View first = container();
        DisplayMetrics dm = new DisplayMetrics();
        host.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) first.getLayoutParams();
        assertEquals((int) (dm.widthPixels * 0.25), lp.leftMargin);
        assertEquals((int) (dm.heightPixels * 0.5), lp.topMargin);
        // Clearing the log drops the reports of the first show, so the later checks see only what
        // the refresh reports.
        ShadowLog.clear();
        idle(29000);
        assertFalse(refreshed());
        idle(1000);
        // The refresh is expected to report 1002 and then 1007 first; the 1001 report only has to
        // appear somewhere after them.
        assertEquals(Arrays.asList("1002 nativeLucency", "1007 nativeLucency"), results().subList(0, 2));
        assertTrue(results().contains("1001 nativeLucency"));
        // The old container is detached rather than reused, and a new one now holds the shown
        // layout.
        assertNull(first.getParent());
        assertNotNull(container());
    }

    @Test
    public void closeButtonHidesItUntilTheNextRefresh() {
        host.shown("mar_lucency_close").performClick();
        assertNull(host.shown("mar_lucency_linlay"));
        idle(30000);
        assertNotNull(host.shown("mar_lucency_linlay"));
    }

    @Test
    public void pauseCancelsTheRefreshAndResumeTakesTheTimeAwayOff() throws Exception {
        idle(10000);
        MARSDK.getInstance().onPause();
        ShadowLog.clear();
        idle(60000);
        assertFalse(refreshed());
        // The real two-second sleep is the time away; the refresh is expected after 25 s and by 28
        // s of idling after resume, about 30 s less those 2 s, so neither the 10 s before the
        // pause nor the 60 s idled while paused counts.
        Thread.sleep(2000);
        MARSDK.getInstance().onResume();
        idle(25000);
        assertFalse(refreshed());
        idle(3000);
        assertTrue(refreshed());
    }

    @Test
    public void hideDetachesItAndStopsTheTimer() {
        View shown = container();
        host.ad.hideNativeLucency();
        assertNull(shown.getParent());
        ShadowLog.clear();
        // After hide, a full 60 s yields no result at all, so no refresh has run.
        idle(60000);
        assertEquals(Arrays.asList(), results());
    }
}
