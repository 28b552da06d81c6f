// Stand-in for the ad network SDK: what the interstitial and the reward video share. A load
// answers at once; a show puts a full-screen placeholder over the activity, starts playing, and
// after PLAY_MS ends, removes it and closes.
package com.renberix.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renberix.sdk.models.AdInfo;

import java.util.Map;

public abstract class TBVivaFullScreenAd {
    public static final long PLAY_MS = 5000;

    private final String placementId;
    private AdInfo info;

    protected TBVivaFullScreenAd(Context context, TBVivaAdRequest request) {
        placementId = request.getPlacementId();
    }

    protected abstract void onLoaded(String placementId);

    protected abstract void onLoadFailed(TBVivaError error, String placementId);

    protected abstract void onPlayStart(AdInfo info);

    protected abstract void onClicked(AdInfo info);

    protected abstract void onPlayEnd(AdInfo info);

    protected abstract void onClosed(AdInfo info);

    public void loadAd() {
        TBVivaError error = TBVivaAd.sharedAds().loadError(placementId);
        if (error != null) {
            onLoadFailed(error, placementId);
            return;
        }
        info = TBVivaAd.sharedAds().adInfo(placementId);
        onLoaded(placementId);
    }

    public boolean isReady() {
        return info != null;
    }

    public void show(Activity activity, Map<String, Object> options) {
        final AdInfo shown = info;
        info = null;
        final View ad = TBVivaPlaceholder.create(activity, "fullscreen_ad", TBVivaPlaceholder.AD_COLOR);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(shown);
            }
        });
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onPlayStart(shown);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onPlayEnd(shown);
                ((ViewGroup) ad.getParent()).removeView(ad);
                onClosed(shown);
            }
        }, PLAY_MS);
    }
}
