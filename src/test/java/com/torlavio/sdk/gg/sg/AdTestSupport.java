/*
 * Helpers shared by the ad tests. reset clears the state that singletons keep between tests, and
 * start brings up an Activity and the plug-in in the framework's order. results and lines read
 * back what was logged under MARSDK.TAG since the last ShadowLog clear, and the view helpers look
 * up views by id name in the started activity. Tests call reset first (NativeAdsTest does so in
 * @Before), then start, and usually clear the log again just before the calls they check.
 */
package com.torlavio.sdk.gg.sg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renberix.sdk.TBVivaAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.AdCtrl;
import com.torlavio.sdk.gg.control.MggControl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts the plug-in the way the framework does and reads what the framework stand-in logged. */
final class AdTestSupport {
    /**
     * Per-test state set by start: the controller drives the lifecycle, and the activity is the
     * one handed to MARSDK.
     */
    ActivityController<Activity> controller;
    Activity activity;
    SGAd ad;

    static SDKParams params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments come in key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last key, and a repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return new SDKParams(map);
    }

    /** Resets the ad SDK stand-in and the ID lists that an earlier test left in the singleton. */
    static void reset() throws Exception {
        TBVivaAd.sharedAds().setServedAd("", "CNY", "", "");
        // Express natives off and no refused placements, so each test opts in to template ads or
        // load refusals itself.
        TBVivaAd.sharedAds().setExpressNatives(false);
        TBVivaAd.sharedAds().setRefusedPlacements();
        TBVivaAd.sharedAds().initCustomMap(new HashMap<>());
        // All limits set to zero so one test's native interstitial limits do not carry into the
        // next.
        MggControl.getInstance().setNativeIntersLimits(0, 0, 0, 0);
        // Every String[] field declared on AdCtrl is set to null on the SGAdCtrl instance,
        // whatever its name. For field.set to succeed, Inst() must be an AdCtrl.
        for (Field field : AdCtrl.class.getDeclaredFields()) {
            if (field.getType() == String[].class) {
                field.setAccessible(true);
                field.set(SGAdCtrl.Inst(), null);
            }
        }
    }

    /** Builds the game's Activity, hands it to MARSDK, parses the params and creates SGAd. */
    static AdTestSupport start(String... keyValues) {
        AdTestSupport host = new AdTestSupport();
        host.controller = Robolectric.buildActivity(Activity.class).setup();
        host.activity = host.controller.get();
        SDKParams params = params(keyValues);
        MARSDK.getInstance().init(host.activity, params);
        SGAdCtrl.Inst().parseParams(params);
        // The log is cleared after init and parseParams but before SGAd is built, so whatever
        // SGAd's constructor logs stays in the log.
        ShadowLog.clear();
        host.ad = new SGAd(host.activity);
        return host;
    }

    /** The ad results logged since the last clear, as "code instType". */
    static List<String> results() {
        List<String> out = new ArrayList<>();
        for (String line : lines("onAdResult")) {
            String[] parts = line.split(" ");
            // Takes the second and third space-separated words and drops a fixed 5-character and
            // 9-character prefix from them. The log format must therefore keep those word
            // positions and prefix lengths; the output reads, for example, 1001 nativeBig.
            out.add(parts[1].substring(5) + " " + parts[2].substring(9));
        }
        return out;
    }

    /** The MARSDK log lines since the last clear that start with prefix. */
    static List<String> lines(String prefix) {
        List<String> out = new ArrayList<>();
        // Only entries under MARSDK.TAG are read, and the prefix is matched at the start of the
        // message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MARSDK.TAG)) {
            if (item.msg.startsWith(prefix)) {
                out.add(item.msg);
            }
        }
        return out;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** How many views the activity's content frame holds, shown or not. */
    int contentViews() {
        // Counts only direct children of the content frame; the tests use it to check that a
        // second show does not add a second overlay.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    /** The first view with that id name in the activity, shown or not. */
    View view(String name) {
        // findViewById also finds hidden views, unlike shown().
        return activity.findViewById(id(name));
    }

    /** The shown view with that id name, or else with that tag, in the activity; null if none. */
    View shown(String name) {
        return find(activity.getWindow().getDecorView(), id(name), name);
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static View find(View view, int id, String name) {
        // Hidden subtrees are skipped, so a view inside a GONE container counts as not shown. An
        // id of 0 means no id has that name, which leaves only the tag match.
        if (!view.isShown()) {
            return null;
        }
        if ((id != 0 && view.getId() == id) || name.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
