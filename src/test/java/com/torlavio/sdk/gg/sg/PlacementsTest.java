/*
 * Drives the banner and full-screen placements through the plug-in against the stub ad SDK, whose
 * loads answer at once and whose full-screen ads close PLAY_MS (5000 ms) after they are shown.
 * Each test starts the plug-in with one placement's ID list, then calls its show and hide methods.
 * It checks the views put on the activity, the ready flags and the ordered results. Refusing
 * placements in the stub makes its loads fail, which is how the not-ready paths are reached.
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

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renberix.sdk.TBVivaAd;
import com.torlavio.sdk.utils.StoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Banner, interstitial, interstitial video and reward video. */
@RunWith(RobolectricTestRunner.class)
public class PlacementsTest {
    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @Test
    public void bannerShowsAtTheAskedEdgeAndHides() {
        AdTestSupport host = start("SG_AD_BANNER_POS_ID", "ban1");
        host.ad.showBanner(1);
        View banner = host.shown("banner_ad");
        // The banner view sits two levels under the holder whose FrameLayout gravity places it;
        // showBanner(1) is expected to pin that holder to the top centre.
        ViewGroup top = (ViewGroup) banner.getParent().getParent();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);
        assertEquals(Arrays.asList("1007 banner", "1001 banner"), results());
        // Hiding leaves the holder in place and sets it GONE.
        host.ad.hideBanner();
        assertEquals(View.GONE, top.getVisibility());
        assertTrue(results().contains("1002 banner"));

        // Showing again with 2 is expected to move the banner to the bottom edge, with
        // contentViews() still at 1 after both shows.
        host.ad.showBanner(2);
        assertEquals(1, host.contentViews());
        ViewGroup bottom = (ViewGroup) host.shown("banner_ad").getParent().getParent();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
    }

    @Test
    public void aBannerShownBeforeItIsReadyLeavesItsContainerEmpty() {
        TBVivaAd.sharedAds().setRefusedPlacements("ban1");
        AdTestSupport host = start("SG_AD_BANNER_POS_ID", "ban1");
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        // With ban1 refused, the stub's loadAd calls onAdLoadError and returns before adding its
        // placeholder, so the newest child of the content view stays empty and only 1005 banner is
        // reported.
        host.ad.showBanner(0);
        assertEquals(0, ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildCount());
        assertEquals(Arrays.asList("1005 banner"), results());
    }

    @Test
    public void interstitialShowsReportsAndLoadsAgainOnClose() {
        AdTestSupport host = start("SG_AD_INTERS_POS_ID", "i1");
        // The stub's load answers at once, so the interstitial is ready straight after start.
        assertTrue(host.ad.getIntersFlag());
        ShadowLog.clear();
        host.ad.showInters();
        assertNotNull(host.shown("fullscreen_ad"));
        // The stub's show clears its loaded ad, and the flag is expected to drop with it.
        assertFalse(host.ad.getIntersFlag());
        assertTrue(AdTestSupport.lines("").contains("onAdResult code=1001 instType=inters ecpm=0.0 revenue=0.0 currency=null group=null plug=sg"));
        // 5000 ms is the stub's PLAY_MS; after it the stub removes the placeholder and closes the
        // ad. The plug-in is then expected to load again with a 1007, which sets the flag once
        // more.
        idle(5000);
        assertNull(host.shown("fullscreen_ad"));
        assertEquals(Arrays.asList("1001 inters", "1002 inters", "1007 inters"), results());
        assertTrue(host.ad.getIntersFlag());
    }

    @Test
    public void anInterstitialShownWhenNotReadyIsAFailedShow() {
        TBVivaAd.sharedAds().setRefusedPlacements("i1", "iv1");
        AdTestSupport host = start("SG_AD_INTERS_POS_ID", "i1", "SG_AD_INTERS_VIDEO_POS_ID", "iv1");
        assertFalse(host.ad.getIntersFlag());
        ShadowLog.clear();
        // With both IDs refused nothing ever loads, so each show is expected to report 1004 and
        // then a 1005 from the load it starts again, and no placeholder is put up.
        host.ad.showInters();
        host.ad.showIntersVideo();
        assertEquals(Arrays.asList("1004 inters", "1005 inters", "1004 intersVideo", "1005 intersVideo"), results());
        assertNull(host.shown("fullscreen_ad"));
    }

    @Test
    public void interstitialVideoShowsFromItsOwnList() {
        AdTestSupport host = start("SG_AD_INTERS_VIDEO_POS_ID", "iv1");
        // Only the interstitial-video key is set, so the plain interstitial has nothing loaded.
        assertFalse(host.ad.getIntersFlag());
        assertTrue(host.ad.getIntersVideoFlag());
        ShadowLog.clear();
        host.ad.showIntersVideo();
        // The click goes through the placeholder's listener, so 1003 falls between the show and
        // the close.
        host.shown("fullscreen_ad").performClick();
        idle(5000);
        assertEquals(Arrays.asList("1001 intersVideo", "1003 intersVideo", "1002 intersVideo", "1007 intersVideo"),
                results());
        assertTrue(host.ad.getIntersVideoFlag());
    }

    @Test
    public void rewardVideoCountsTheShowRewardsAndLoadsAgain() {
        AdTestSupport host = start("SG_AD_VIDEO_POS_ID", "v1;v2");
        assertTrue(host.ad.getVideoFlag());
        ShadowLog.clear();
        host.ad.showVideo();
        // The count under video_show_num goes up as soon as the video is shown, before it closes.
        assertEquals(1, StoreUtils.getInt(host.activity, "video_show_num", 0));
        host.shown("fullscreen_ad").performClick();
        idle(5000);
        // 1006 arrives during the close delay, after the click's 1003 and before 1002.
        assertEquals(Arrays.asList("1001 video", "1003 video", "1006 video", "1002 video", "1007 video"), results());
        assertTrue(host.ad.getVideoFlag());

        TBVivaAd.sharedAds().setRefusedPlacements("v1", "v2");
        // This show still uses the video loaded before the refusal. After it closes, the new load
        // fails, so the next show finds nothing ready. That show reports 1004, and its failing
        // reload reports 1005.
        host.ad.showVideo();
        idle(5000);
        ShadowLog.clear();
        host.ad.showVideo();
        assertEquals(Arrays.asList("1004 video", "1005 video"), results());
    }
}
