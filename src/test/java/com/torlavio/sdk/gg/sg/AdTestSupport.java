package com.torlavio.sdk.gg.sg;

import android.app.Activity;

import com.renberix.sdk.TBVivaAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.control.MggControl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts the plug-in the way the framework does and reads what the framework stand-in logged. */
final class AdTestSupport {
    ActivityController<Activity> controller;
    Activity activity;
    SGAd ad;

    /** Key/value pairs of SDK params; the ad SDK stand-in is reset to its defaults. */
    static SDKParams params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return new SDKParams(map);
    }

    /** Builds the game's Activity, hands it to MARSDK, parses the params and creates SGAd. */
    static AdTestSupport start(String... keyValues) {
        TBVivaAd.sharedAds().setServedAd("", "CNY", "", "");
        TBVivaAd.sharedAds().setExpressNatives(false);
        TBVivaAd.sharedAds().setRefusedPlacements();
        MggControl.getInstance().setNativeIntersLimits(0, 0, 0, 0);
        AdTestSupport host = new AdTestSupport();
        host.controller = Robolectric.buildActivity(Activity.class).setup();
        host.activity = host.controller.get();
        SDKParams params = params(keyValues);
        MARSDK.getInstance().init(host.activity, params);
        SGAdCtrl.Inst().parseParams(params);
        ShadowLog.clear();
        host.ad = new SGAd(host.activity);
        return host;
    }

    /** The ad results logged since the last clear, as "code instType" pairs. */
    static List<String> results() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MARSDK.TAG)) {
            if (item.msg.startsWith("onAdResult")) {
                String[] parts = item.msg.split(" ");
                out.add(parts[1].substring(5) + " " + parts[2].substring(9));
            }
        }
        return out;
    }
}
