// Stand-in for the ad network SDK: a splash ad. It loads at once, shows a placeholder in the
// given container and closes itself after SHOW_MS.
package com.renberix.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renberix.sdk.TBVivaAd;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.TBVivaPlaceholder;
import com.renberix.sdk.models.AdInfo;

public class TBVivaSplash {
    public static final long SHOW_MS = 5000;

    private final Activity activity;
    private final TBVivaSplashRequest request;
    private final TBVivaSplashListener listener;

    public TBVivaSplash(Activity activity, TBVivaSplashRequest request, TBVivaSplashListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    /** Loads only; returns whether the ad was served. */
    public boolean loadAdOnly() {
        String id = request.getPlacementId();
        TBVivaError error = TBVivaAd.sharedAds().loadError(id);
        if (error != null) {
            listener.onSplashAdFailToLoad(error, id);
            return false;
        }
        listener.onSplashAdSuccessLoad(id);
        return true;
    }

    public void loadAdAndShow(final ViewGroup container) {
        if (!loadAdOnly()) {
            return;
        }
        final AdInfo info = TBVivaAd.sharedAds().adInfo(request.getPlacementId());
        final View ad = TBVivaPlaceholder.create(activity, "splash_ad", TBVivaPlaceholder.AD_COLOR);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSplashAdClicked(info);
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent(info);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!request.isDisableAutoHideAd()) {
                    container.removeView(ad);
                }
                listener.onSplashClosed(info, null);
            }
        }, SHOW_MS);
    }
}
