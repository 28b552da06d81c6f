// Stand-in for the ad network SDK (an ad service that can't be had here). Loads answer at once
// through their listeners and every ad is a plain placeholder view. What it serves is set only by
// a test's own calls: by default loads succeed, natives are self-rendered and the eCPM is "".
package com.renberix.sdk;

import android.content.Context;
import android.util.Log;

import com.renberix.sdk.models.AdInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TBVivaAd {
    public static final String TAG = "TBViva";
    private static final TBVivaAd instance = new TBVivaAd();

    private Map<String, String> customMap = new HashMap<>();
    private String eCPM = "";
    private String currency = "CNY";
    private String groupId = "";
    private String networkName = "";
    private boolean expressNatives = false;
    private Set<String> refusedPlacements = new HashSet<>();

    public static TBVivaAd sharedAds() {
        return instance;
    }

    public void setAdult(boolean adult) {
        Log.d(TAG, "setAdult " + adult);
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        Log.d(TAG, "setPersonalizedAdvertisingOn " + on);
    }

    public void startWithAppId(Context context, String appId) {
        Log.d(TAG, "started with app id " + appId);
    }

    public void initCustomMap(Map<String, String> map) {
        customMap = new HashMap<>(map);
        Log.d(TAG, "initCustomMap " + customMap);
    }

    public Map<String, String> getCustomMap() {
        return customMap;
    }

    /** Test setting: what every ad served from now on carries. */
    public void setServedAd(String eCPM, String currency, String groupId, String networkName) {
        this.eCPM = eCPM;
        this.currency = currency;
        this.groupId = groupId;
        this.networkName = networkName;
    }

    /** Test setting: whether natives are template (express) ads rather than self-rendered. */
    public void setExpressNatives(boolean express) {
        expressNatives = express;
    }

    /** Test setting: the placement IDs whose loads fail from now on. */
    public void setRefusedPlacements(String... placementIds) {
        refusedPlacements = new HashSet<>(Arrays.asList(placementIds));
    }

    public boolean isExpressNatives() {
        return expressNatives;
    }

    /** The error a load of this placement answers with, or null when it is served. */
    public TBVivaError loadError(String placementId) {
        return refusedPlacements.contains(placementId) ? new TBVivaError(40001, "no ad for " + placementId) : null;
    }

    public AdInfo adInfo(String placementId) {
        return new AdInfo(placementId, eCPM, currency, groupId, networkName);
    }
}
