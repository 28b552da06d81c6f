/*
 * Drives SGAd's native placements (big, self-rendered and template interstitial, banner and
 * splash) under Robolectric. It checks the result codes logged, the views shown, and that repeated
 * shows do not stack views. Each test resets the singletons, starts with only the position IDs it
 * needs, clears the log right before the calls under test and compares results() in order. The
 * codes are compared in the order they were logged, so a change in the order the base class
 * reports them breaks these lists.
 */
package com.torlavio.sdk.gg.sg;

import static com.torlavio.sdk.gg.sg.AdTestSupport.results;
import static com.torlavio.sdk.gg.sg.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renberix.sdk.TBVivaAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.control.MggControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Native big, interstitial (self-rendered and template), banner and splash. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @Test
    public void nativeBigShowsFullScreenAndItsCloseButtonHides() {
        AdTestSupport host = start("SG_AD_NATIVE_BIG_POS_ID", "b1");
        // The flag is already true with no looper idle after start, so the load completes during
        // start.
        assertTrue(host.ad.getBigNativeFlag());
        ShadowLog.clear();
        host.ad.showBigNative();
        assertNotNull(host.shown("mar_paster_img"));
        host.shown("mar_paster_close").performClick();
        assertNull(host.shown("mar_paster_layout"));
        // One show and one close give exactly these three entries, in this order.
        assertEquals(Arrays.asList("1001 nativeBig", "1002 nativeBig", "1007 nativeBig"), results());
        // A second show after the close replaces the old overlay, so the content still holds one
        // view.
        host.ad.showBigNative();
        assertEquals(1, host.contentViews());
        host.ad.hideBigNative();
        assertNull(host.shown("mar_paster_layout"));
    }

    @Test
    public void selfRenderedPlacementsRejectTemplateAdsAndMissingAds() {
        // Template ads are served for every placement and the load for b1 is refused, so the big
        // native fails at load while banner and splash only get template ads.
        TBVivaAd.sharedAds().setExpressNatives(true);
        TBVivaAd.sharedAds().setRefusedPlacements("b1");
        AdTestSupport host = start("SG_AD_NATIVE_BIG_POS_ID", "b1", "SG_AD_NATIVE_BANNER_POS_ID", "nb1",
                "SG_AD_NATIVE_SPLASH_ID", "ns1");
        ShadowLog.clear();
        host.ad.showBigNative();
        host.ad.showNativeBanner();
        host.ad.showNativeSplash();
        // The refused big native logs 1004 and 1005; banner and splash, having got template ads,
        // each log 1004 and 1007. None of them leaves its self-rendered views shown.
        assertEquals(Arrays.asList("1004 nativeBig", "1005 nativeBig", "1004 nativeBanner", "1007 nativeBanner",
                "1004 nativeSplash", "1007 nativeSplash"), results());
        assertNull(host.shown("mar_banner_title"));
        assertNull(host.shown("mar_splash_img"));
    }

    @Test
    public void nativeIntersShowsItsLayoutAndHidesOnCloseOrClick() {
        AdTestSupport host = start("SG_AD_NATIVE_INTERS_POS_ID", "n1");
        assertTrue(host.ad.getNativeIntersFlag());
        ShadowLog.clear();
        host.ad.showNativeInters();
        assertEquals("Stand-in ad", ((TextView) host.shown("mar_inters_title")).getText().toString());
        host.shown("mar_inters_close").performClick();
        assertNull(host.shown("mar_inters_title"));
        host.ad.showNativeInters();
        assertEquals(1, host.contentViews());
        // Clicking the big image also hides the overlay, so the second show logs 1003 between 1001
        // and 1002 and then ends with 1007.
        host.shown("mar_inters_big_img").performClick();
        assertNull(host.shown("mar_inters_title"));
        assertEquals(Arrays.asList("1001 nativeInters", "1002 nativeInters", "1007 nativeInters",
                "1001 nativeInters", "1003 nativeInters", "1002 nativeInters", "1007 nativeInters"), results());
    }

    @Test
    public void limitsFromResult61DisableTheCloseButtonOnPickedShows() {
        AdTestSupport host = start("SG_AD_NATIVE_INTERS_POS_ID", "n1");
        // The arguments are, in order, interval number, start number, interval time and max
        // number, as HostActivity passes them.
        MggControl.getInstance().setNativeIntersLimits(1, 2, 0, 5);
        List<Boolean> clickable = new ArrayList<>();
        for (int show = 0; show < 8; show++) {
            if (show == 2) {
                // Result 61 arrives before the third show; until it arrives the limits are not
                // applied, and both earlier shows keep the close button clickable.
                MARSDK.getInstance().onResult(61, "limits");
            }
            host.ad.showNativeInters();
            clickable.add(host.shown("mar_inters_close").isClickable());
            // Each show is ended by clicking the big image so the next show starts fresh; the
            // close button itself is only read.
            host.shown("mar_inters_big_img").performClick();
        }
        // Traced: shows 0 and 1 come before result 61 and are clickable. From show 2 on, the
        // button is clickable and disabled in turn, so it is false on shows 3, 5 and 7.
        assertEquals(Arrays.asList(true, true, true, false, true, false, true, false), clickable);
    }

    @Test
    public void shakeViewShowsOnlyWhenEnabledAndTheNetworkIsCsjOrGdt() {
        // Each case is shake config, served network and expected visibility, where 0 is
        // View.VISIBLE and 8 is View.GONE. Only an enabled config with csj or gdt shows the shake
        // view.
        String[][] cases = {{"true", "csj", "0"}, {"true", "gdt", "0"}, {"true", "ks", "8"}, {"false", "csj", "8"}};
        for (String[] c : cases) {
            // Set before start so that the loads begun there get this network; each case restarts
            // the plug-in with its own params.
            TBVivaAd.sharedAds().setServedAd("", "CNY", "", c[1]);
            AdTestSupport host = start("SG_AD_NATIVE_INTERS_POS_ID", "n1", "SG_AD_NATIVE_SPLASH_ID", "ns1",
                    "SG_AD_NATIVE_INTERS_SHAKE", c[0], "SG_AD_NATIVE_SPLASH_SHAKE", c[0]);
            host.ad.showNativeInters();
            // view() is used because a GONE shake view would not be found by shown().
            assertEquals(Arrays.toString(c), Integer.parseInt(c[2]), host.view("mar_inters_shake").getVisibility());
            host.ad.showNativeSplash();
            assertEquals(Arrays.toString(c), Integer.parseInt(c[2]), host.view("mar_splash_shake").getVisibility());
        }
    }

    @Test
    public void templateNativeIntersShowsTheExpressViewAndHidesOnDislike() {
        TBVivaAd.sharedAds().setExpressNatives(true);
        AdTestSupport host = start("SG_AD_NATIVE_TMP_INTERS_POS_ID", "t1");
        assertTrue(host.ad.getNativeIntersFlag());
        ShadowLog.clear();
        host.ad.showNativeInters();
        View express = host.shown("express_ad");
        // The express view sits two levels below ad_container, inside the template overlay.
        assertEquals(host.shown("ad_container"), express.getParent().getParent());
        assertNotNull(host.shown("mar_paster_streamer"));
        host.shown("dislike").performClick();
        assertNull(host.shown("ad_container"));
        assertEquals(Arrays.asList("1001 nativeTmpInters", "1002 nativeTmpInters", "1007 nativeTmpInters"), results());
        host.ad.showNativeInters();
        assertNotNull(host.shown("express_ad"));
        // A second show reuses a single overlay instead of adding another.
        assertEquals(1, host.contentViews());
    }

    @Test
    public void nativeBannerShowsItsLayoutAndItsCloseButtonHides() {
        AdTestSupport host = start("SG_AD_NATIVE_BANNER_POS_ID", "nb1");
        ShadowLog.clear();
        host.ad.showNativeBanner();
        assertEquals("Stand-in ad", ((TextView) host.shown("mar_banner_title")).getText().toString());
        host.shown("mar_banner_close").performClick();
        assertNull(host.shown("mar_banner_title"));
        host.ad.showNativeBanner();
        assertEquals(1, host.contentViews());
        host.ad.hideNativeBanner();
        assertNull(host.shown("mar_banner_title"));
        // Only the first three entries, from the first show and its close, are compared.
        assertEquals(Arrays.asList("1001 nativeBanner", "1002 nativeBanner", "1007 nativeBanner"),
                results().subList(0, 3));
    }

    @Test
    public void nativeSplashShowsFullScreenAndItsCloseButtonHides() {
        AdTestSupport host = start("SG_AD_NATIVE_SPLASH_ID", "ns1");
        assertTrue(host.ad.getNativeSplashFlag());
        ShadowLog.clear();
        host.ad.showNativeSplash();
        assertNotNull(host.shown("mar_splash_img"));
        assertEquals("Stand-in ad", ((TextView) host.shown("mar_splash_title")).getText().toString());
        host.shown("mar_splash_close").performClick();
        // The close button hides the whole splash, including its image.
        assertNull(host.shown("mar_splash_img"));
        assertEquals(Arrays.asList("1001 nativeSplash", "1002 nativeSplash", "1007 nativeSplash"), results());
        host.ad.showNativeSplash();
        assertEquals(1, host.contentViews());
    }
}
