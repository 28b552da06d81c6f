/*
 * Singleton controller for the SG ad network, built on AdCtrl. parseParams copies the app ID, the
 * splash ID, per-type placement lists and feature flags from SDKParams. init must come after it:
 * init starts TBVivaAd with that app ID, hooks attribution data from MARSDK into TBVivaAd, calls
 * initAd and launches the splash activity. genAd maps each instance type to its SG ad class.
 * eventReport compares a shown ad's eCPM against thresholds and a show count, and raises MARSDK
 * result codes when they are met.
 */
package com.torlavio.sdk.gg.sg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.AdCtrl;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.gg.sg.ad.BannerAd;
import com.torlavio.sdk.gg.sg.ad.IntersAd;
import com.torlavio.sdk.gg.sg.ad.IntersVideoAd;
import com.torlavio.sdk.gg.sg.ad.NativeBannerAd;
import com.torlavio.sdk.gg.sg.ad.NativeBigAd;
import com.torlavio.sdk.gg.sg.ad.NativeIntersAd;
import com.torlavio.sdk.gg.sg.ad.NativeLucencyAd;
import com.torlavio.sdk.gg.sg.ad.NativeSplashAd;
import com.torlavio.sdk.gg.sg.ad.NativeTmpIntersAd;
import com.torlavio.sdk.gg.sg.ad.RewardVideoAd;
import com.torlavio.sdk.utils.StoreUtils;
import com.torlavio.sdk.verify.UToken;
import com.renberix.sdk.TBVivaAd;
import com.renberix.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SGAdCtrl extends AdCtrl {
    private static final String TAG = "MARSDK-SGAdCtrl";
    private String appID;
    private String splashId;
    /**
     * Eagerly created, so every SGAd wrapper shares these fields and whatever parseParams last
     * stored.
     */
    private static final SGAdCtrl inst = new SGAdCtrl();

    public static SGAdCtrl Inst() {
        return inst;
    }

    private boolean nativeIntersIsShake = false;
    private boolean nativeSplashIsShake = false;

    private boolean openReportECPM = false;
    private boolean openAdEventReport;

    /**
     * Set only near the end of init, so showSplash refuses to run before initialization.
     */
    private boolean isinit = false;

    /**
     * Each call starts TBVivaAd again and opens another splash activity, because nothing here
     * checks isinit on entry.
     */
    public void init(Context context) {
        TBVivaAd tbVivaAd = TBVivaAd.sharedAds();
        tbVivaAd.setAdult(true);
        tbVivaAd.setPersonalizedAdvertisingOn(true);
        tbVivaAd.startWithAppId(context, appID);

        setMARSDK(tbVivaAd);

        initAd();

        // isinit must be true before showSplash, or its guard would return at once.
        isinit = true;
        showSplash();
    }

    /**
     * Registers a MARSDK listener whose only working branch is result code 123; every other
     * callback is empty.
     */
    private void setMARSDK(final TBVivaAd tbVivaAd) {
        MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Code 123 carries JSON with a user_info object; for example
                // {"user_info":{"click_company":"","turbo_promoted_object_id":"42"}} yields
                // click_company "natural" and id "42". org.json's optString returns "" for a
                // missing key, so a missing click_company also becomes "natural".
                if (code == 123) { //gravityEngine 归因信息
                    Log.d(TAG, " gravityEngine info " + msg);

                    if (msg == null || msg.equals("")) {
                        return;
                    }
                    // Malformed JSON or a missing user_info object is only logged, and no map
                    // reaches TBVivaAd.
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject user_info = jsonObject.getJSONObject("user_info");
                        String click_company = user_info.optString("click_company");
                        if (click_company == null || click_company.equals("")) {
                            click_company = "natural";
                        }
                        String turbo_promoted_object_id = user_info.optString("turbo_promoted_object_id");

                        Map<String, String> map = new HashMap<>();
                        map.put("click_company", click_company);
                        map.put("turbo_promoted_object_id", turbo_promoted_object_id);
                        Log.d(TAG, " gravityEngine click_company: " + click_company + "==turbo_promoted_object_id：" + turbo_promoted_object_id);

                        tbVivaAd.initCustomMap(map);

                    } catch (Exception e) {
                        Log.d(TAG, " gravityEngine info  Exception" + e);
                    }
                }
            }

            @Override
            public void onPayResult(int result, String msg) {

            }

            @Override
            public void onLoginResult(String msg) {

            }

            @Override
            public void onSwitchAccount(String msg) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onAuthResult(UToken token) {

            }

            @Override
            public void onRedeemResult(String msg) {

            }
        });
    }

    /**
     * Each placement key is split on ';' into AdCtrl's list, so "a;b" becomes {"a","b"};
     * String.split drops a trailing empty piece, so "a;b;" gives the same. A missing or empty
     * value leaves the earlier list in place. appID and splashId are always overwritten, even with
     * null.
     */
    public void parseParams(SDKParams params) {
        appID = params.getString("SG_AD_APP_ID");
        splashId = params.getString("SG_AD_SPLASH_POS_ID");

        String bannerid = params.getString("SG_AD_BANNER_POS_ID");
        if (bannerid != null && bannerid.compareTo("") != 0) {
            bannerIdList = bannerid.split(";");
        }

        String interid = params.getString("SG_AD_INTERS_POS_ID");
        if (interid != null && interid.compareTo("") != 0) {
            intersIdList = interid.split(";");
        }

        String inters_video_id = params.getString("SG_AD_INTERS_VIDEO_POS_ID");
        if (inters_video_id != null && inters_video_id.compareTo("") != 0) {
            intersVideoIdList = inters_video_id.split(";");
        }

        String bannernativeid = params.getString("SG_AD_NATIVE_BANNER_POS_ID");
        if (bannernativeid != null && bannernativeid.compareTo("") != 0) {
            nativeBannerIdList = bannernativeid.split(";");
        }
        String bignativeid = params.getString("SG_AD_NATIVE_BIG_POS_ID");
        if (bignativeid != null && bignativeid.compareTo("") != 0) {
            nativeBigIdList = bignativeid.split(";");
        }

        String interidnative = params.getString("SG_AD_NATIVE_INTERS_POS_ID");
        if (interidnative != null && interidnative.compareTo("") != 0) {
            nativeIntersIdList = interidnative.split(";");
        }

        String tmpinteridnative = params.getString("SG_AD_NATIVE_TMP_INTERS_POS_ID");
        if (tmpinteridnative != null && tmpinteridnative.compareTo("") != 0) {
            nativeTmpIntersIdList = tmpinteridnative.split(";");
        }

        String videoid = params.getString("SG_AD_VIDEO_POS_ID");
        if (videoid != null && videoid.compareTo("") != 0) {
            videoIdList = videoid.split(";");
        }

        String lucencyid = params.getString("SG_AD_NATIVE_LUCENCY_ID");
        if (lucencyid != null && lucencyid.compareTo("") != 0) {
            nativeLucencyIdList = lucencyid.split(";");
        }

        String splashnativeid = params.getString("SG_AD_NATIVE_SPLASH_ID");
        if (splashnativeid != null && splashnativeid.compareTo("") != 0) {
            nativeSplashIdList = splashnativeid.split(";");
        }

        // Every boolean flag falls back to false when its key is absent.
        nativeIntersIsShake = params.contains("SG_AD_NATIVE_INTERS_SHAKE")
                ? params.getBoolean("SG_AD_NATIVE_INTERS_SHAKE") : false;
        nativeSplashIsShake = params.contains("SG_AD_NATIVE_SPLASH_SHAKE")
                ? params.getBoolean("SG_AD_NATIVE_SPLASH_SHAKE") : false;

        openReportECPM = params.contains("SG_EVENT_REPORT_ECPM") ? params.getBoolean("SG_EVENT_REPORT_ECPM") : false;
        // Exposed to the ad classes through isOpenAdEventReport.
        openAdEventReport = params.contains("SG_AD_EVENT_REPORT") ? params.getBoolean("SG_AD_EVENT_REPORT") : false;
    }

    /**
     * A threshold of -1 turns its eCPM check off, because eventReport requires each threshold to
     * be at least 0.
     */
    private int intersVideoECPM = -1;
    private int videoECPM = -1;

    private int videoMinIPU = -1;
    private int intersVideoMinIPU = -1;

    /**
     * In-memory count of event 2 calls; it restarts with the process, unlike the video counts that
     * StoreUtils keeps.
     */
    private int intersEvent = 0;

    /**
     * eventReport uses the raw eCPM string, with no division by 100 as in SGAdInst. A null eCPM
     * logs an error and returns, and Double.parseDouble throws on a non-numeric string.
     */
    public void eventReport(int event, AdInfo adInfo) {
        String eCPM = adInfo.geteCPM();
        if (eCPM == null) {
            Log.e(TAG, "adInfo.geteCPM() is null.");
            return;
        }
        // Only a null eCPM returns early; an empty one counts as 0, as in SGAdInst.
        double ecpm = TextUtils.isEmpty(eCPM) ? 0.0 : Double.parseDouble(eCPM);

        Log.d(TAG, "event:" + event + "intersVideoECPM:" + intersVideoECPM + "videoECPM" + videoECPM);

        // intersEvent counts every event 2 call, even one whose eCPM falls below the threshold.
        // Code 112 goes out on each qualifying call. Code 115 goes out once the count reaches
        // intersVideoMinIPU, and the count then resets. For example, with threshold 50, min 3 and
        // eCPM 60 each time, calls 1 and 2 send 112, and call 3 sends 112 and 115 and resets the
        // count.
        if (event == 2) {
            intersEvent++;
            if (intersVideoECPM >= 0 && ecpm >= intersVideoECPM) {
                MARSDK.getInstance().onResult(112, "sg_event_2");
                if (intersEvent >= intersVideoMinIPU) {
                    intersEvent = 0;
                    MARSDK.getInstance().onResult(115, "sg_event_10");
                }
            }
        }
        // Both counts are kept in StoreUtils, so they carry over between launches.
        // "video_show_num" counts every show, and "video_ipu_num" counts only shows at or above
        // videoECPM.
        if (event == 3) {
            int showVideoEventNumCache = StoreUtils.getInt(MARSDK.getInstance().getContext(), "video_show_num", 0);
            int ipuNumberCache = StoreUtils.getInt(MARSDK.getInstance().getContext(), "video_ipu_num", 0);
            showVideoEventNumCache++;
            StoreUtils.putInt(MARSDK.getInstance().getContext(), "video_show_num", showVideoEventNumCache);
            if (videoECPM >= 0 && ecpm >= videoECPM) {
                ipuNumberCache++;
                StoreUtils.putInt(MARSDK.getInstance().getContext(), "video_ipu_num", ipuNumberCache);
                MARSDK.getInstance().onResult(113, "sg_event_3");
            }
            // The check is for equality, so 116 fires only on the exact show whose stored count
            // equals videoMinIPU. With min 5 it fires on the fifth show if at least one show
            // qualified, and not on the sixth.
            if (showVideoEventNumCache == videoMinIPU && ipuNumberCache >= 1) {
                MARSDK.getInstance().onResult(116, "sg_event_11");
            }
        }
    }

    /**
     * Types with no case here, such as splash, get null. Splash ads go through SplashAdActivity
     * instead.
     */
    @Override
    protected AdInst genAd(AdEvent.InstType type) {
        AdInst adInst = null;
        switch (type) {
            case banner: {
                adInst = new BannerAd();
            }
            break;
            case nativeBanner: {
                adInst = new NativeBannerAd();
            }
            break;
            case nativeBig: {
                adInst = new NativeBigAd();
            }
            break;
            case inters: {
                adInst = new IntersAd();
            }
            break;
            case intersVideo: {
                adInst = new IntersVideoAd();
            }
            break;
            case nativeInters: {
                adInst = new NativeIntersAd();
            }
            break;
            case nativeTmpInters: {
                adInst = new NativeTmpIntersAd();
            }
            break;
            case video: {
                adInst = new RewardVideoAd();
            }
            break;
            case nativeLucency: {
                adInst = new NativeLucencyAd();

            }
            break;
            case nativeSplash: {
                adInst = new NativeSplashAd();
            }
        }
        return adInst;
    }

    /**
     * Opens SplashAdActivity through the MARSDK context, with "gamestart" set to true. Both init
     * and a non-empty splash ID are required first.
     */
    @Override
    public void showSplash() {
        if (!isinit) {
            Log.d("MARSDK-SG", "showPlashAd failed. init is empty");
            return;
        }
        if (TextUtils.isEmpty(splashId)) {
            Log.d("MARSDK-SG", "showPlashAd failed. splashCodeID is empty");
            return;
        }
        Intent intent = new Intent(MARSDK.getInstance().getContext(), SplashAdActivity.class);
        intent.putExtra("gamestart", true);
        MARSDK.getInstance().getContext().startActivity(intent);
    }

    public String getSplashPosID() {
        return splashId;
    }

    public boolean isNativeIntersIsShake() {
        return nativeIntersIsShake;
    }

    public boolean isNativeSplashIsShake() {
        return nativeSplashIsShake;
    }

    public boolean isOpenAdEventReport() {
        return openAdEventReport;
    }
}
