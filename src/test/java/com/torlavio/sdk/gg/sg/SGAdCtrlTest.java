/*
 * Tests how SGAdCtrl reads the SG_AD_* parameters at start and which placements it loads, in what
 * order. It also checks when SplashAdActivity is opened and how attribution payloads reach the
 * stub SDK's custom map. The rest covers what the ad events and event reports carry. Each test
 * resets, then calls start with key-value pairs; some call start again in the same test to check
 * how new values meet the earlier ones. Results are read as ordered code-and-type strings, and the
 * onAdResult log lines show eCPM, revenue, currency and group.
 */
package com.torlavio.sdk.gg.sg;

import static com.torlavio.sdk.gg.sg.AdTestSupport.idle;
import static com.torlavio.sdk.gg.sg.AdTestSupport.lines;
import static com.torlavio.sdk.gg.sg.AdTestSupport.results;
import static com.torlavio.sdk.gg.sg.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.renberix.sdk.TBVivaAd;
import com.renberix.sdk.models.AdInfo;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.utils.StoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SGAdCtrlTest {
    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @Test
    public void startInitsTheSdkLoadsConfiguredPlacementsThenOpensTheSplash() {
        AdTestSupport host = start("SG_AD_APP_ID", "app-7", "SG_AD_SPLASH_POS_ID", "s1",
                "SG_AD_INTERS_POS_ID", "i1", "SG_AD_NATIVE_BIG_POS_ID", "b1");
        // The app ID reaches the stub's startWithAppId, which logs it under the TBViva tag.
        assertTrue(ShadowLog.getLogsForTag(TBVivaAd.TAG).stream()
                .anyMatch(item -> item.msg.equals("started with app id app-7")));
        // Loads are expected in the order nativeBig then inters. The splash is not among them
        // here; it reports from SplashAdActivity.
        assertEquals(Arrays.asList("1007 nativeBig", "1007 inters"), results());
        Intent splash = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("gamestart", false));

        // A start without a splash ID is expected to open no activity at all.
        start("SG_AD_APP_ID", "app-7", "SG_AD_INTERS_POS_ID", "i1");
        assertNull(shadowOf(MARSDK.getInstance().getContext()).getNextStartedActivity());
    }

    @Test
    public void parseParamsSplitsIdsAndKeepsListsOnEmptyValues() {
        TBVivaAd.sharedAds().setRefusedPlacements("i1");
        // i1 is refused, so the first load, of the first ID, fails with 1005.
        AdTestSupport host = start("SG_AD_INTERS_POS_ID", "i1;i2", "SG_AD_INTERS_VIDEO_POS_ID", "v1");
        // the interstitial-video key fills its own list only
        assertEquals(Arrays.asList("1005 inters", "1007 intersVideo"), results());
        ShadowLog.clear();
        // the failed show loads again, with the next ID of the list
        host.ad.showInters();
        // i2 loads, so the interstitial flag is set again.
        assertEquals(Arrays.asList("1004 inters", "1007 inters"), results());
        assertTrue(host.ad.getIntersFlag());

        // Empty values keep the earlier lists. Loading starts from the first ID again, so the
        // still refused i1 gives 1005 rather than a 1007 from i2.
        start("SG_AD_INTERS_POS_ID", "", "SG_AD_INTERS_VIDEO_POS_ID", "");
        assertEquals(Arrays.asList("1005 inters", "1007 intersVideo"), results());
        // The shake and event-report switches stay off while their keys are unset, and "true"
        // turns them on.
        assertFalse(SGAdCtrl.Inst().isNativeIntersIsShake());
        assertFalse(SGAdCtrl.Inst().isNativeSplashIsShake());
        assertFalse(SGAdCtrl.Inst().isOpenAdEventReport());
        start("SG_AD_NATIVE_INTERS_SHAKE", "true", "SG_AD_EVENT_REPORT", "true");
        assertTrue(SGAdCtrl.Inst().isNativeIntersIsShake());
        assertTrue(SGAdCtrl.Inst().isOpenAdEventReport());
    }

    @Test
    public void attributionPayloadGoesToTheAdSdk() {
        start("SG_AD_APP_ID", "a");
        // Code 123 with a user_info object fills the stub SDK's custom map, which only
        // initCustomMap sets.
        MARSDK.getInstance().onResult(123,
                "{\"user_info\":{\"click_company\":\"ks\",\"turbo_promoted_object_id\":\"77\"}}");
        Map<String, String> map = TBVivaAd.sharedAds().getCustomMap();
        assertEquals("ks", map.get("click_company"));
        assertEquals("77", map.get("turbo_promoted_object_id"));

        MARSDK.getInstance().onResult(123, "{\"user_info\":{\"turbo_promoted_object_id\":\"78\"}}");
        // Without click_company the map is expected to hold "natural".
        assertEquals("natural", TBVivaAd.sharedAds().getCustomMap().get("click_company"));

        // An empty or null payload, one without user_info, and another result code are all
        // expected to leave the map as it was, so 78 from the last good payload remains.
        MARSDK.getInstance().onResult(123, "");
        MARSDK.getInstance().onResult(123, null);
        MARSDK.getInstance().onResult(123, "{\"other\":1}");
        MARSDK.getInstance().onResult(124, "{\"user_info\":{\"click_company\":\"x\"}}");
        assertEquals("78", TBVivaAd.sharedAds().getCustomMap().get("turbo_promoted_object_id"));
    }

    @Test
    public void eventReportCountsVideoShowsAndSkipsNullEcpm() {
        // Every ad served from here on carries eCPM 900 from the network csj.
        TBVivaAd.sharedAds().setServedAd("900", "CNY", "g", "csj");
        AdTestSupport host = start("SG_AD_VIDEO_POS_ID", "v1", "SG_AD_INTERS_POS_ID", "i1");
        host.ad.showInters();
        idle(5000);
        host.ad.showVideo();
        idle(5000);
        host.ad.showVideo();
        // Only video shows count, so two video shows give 2 and the interstitial adds nothing;
        // video_ipu_num stays 0.
        assertEquals(2, StoreUtils.getInt(host.activity, "video_show_num", 0));
        assertEquals(0, StoreUtils.getInt(host.activity, "video_ipu_num", 0));

        // An event whose eCPM is null is skipped, so the count stays 2.
        SGAdCtrl.Inst().eventReport(3, new AdInfo("v1", null, "CNY", "g", "csj"));
        assertEquals(2, StoreUtils.getInt(host.activity, "video_show_num", 0));
        // the thresholds stay negative, so no eCPM report is made
        assertTrue(lines("onResult").isEmpty());
    }

    @Test
    public void adEventsCarryRevenueUntilAFailedLoadClearsIt() {
        // A served eCPM of 250 is expected as ecpm 2.5 and revenue 0.0025, that is 250 / 100 and
        // then / 1000.
        TBVivaAd.sharedAds().setServedAd("250", "USD", "g1", "gdt");
        AdTestSupport host = start("SG_AD_INTERS_POS_ID", "i1");
        host.ad.showInters();
        assertEquals("onAdResult code=1001 instType=inters ecpm=2.5 revenue=0.0025 currency=USD group=g1 plug=sg",
                lines("onAdResult code=1001").get(0));
        TBVivaAd.sharedAds().setRefusedPlacements("i1");
        ShadowLog.clear();
        // After the close, the reload of the now refused i1 fails. The 1002 line still carries
        // 2.5, but the 1005 line carries zeros and no currency.
        idle(5000);
        assertTrue(lines("onAdResult code=1002").get(0).contains("ecpm=2.5"));
        assertTrue(lines("onAdResult code=1005").get(0).contains("ecpm=0.0 revenue=0.0 currency=null"));

        TBVivaAd.sharedAds().setRefusedPlacements();
        TBVivaAd.sharedAds().setServedAd("", "USD", "g1", "gdt");
        // With refusals lifted, the first show finds nothing loaded after the failed load and, as
        // a failed show does, loads again. The second show shows that fresh ad, whose event no
        // longer carries the earlier revenue.
        host.ad.showInters();
        host.ad.showInters();
        assertTrue(lines("onAdResult code=1001").get(0).contains("ecpm=0.0 revenue=0.0 currency=null"));
    }

    @Test
    public void unsupportedPartsReportFalseAndDoNothing() {
        AdTestSupport host = start("SG_AD_APP_ID", "a");
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        // The float icon and navigate paster report false and their calls add no view and no
        // result. isSupportMethod still answers true for showFloatIcon, and the lucency flag is
        // true even with no lucency ID set.
        int children = content.getChildCount();
        assertFalse(host.ad.getFloatIconFlag());
        assertFalse(host.ad.getNavigatePasterFlag());
        assertTrue(host.ad.isSupportMethod("showFloatIcon"));
        assertTrue(host.ad.getNativeLucencyFlag());
        host.ad.showFloatIcon(0.5, 0.5);
        host.ad.showNavigatePaster();
        host.ad.hideFloatIcon();
        assertEquals(children, content.getChildCount());
        assertTrue(results().isEmpty());
    }
}
