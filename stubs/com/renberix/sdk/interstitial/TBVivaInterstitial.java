// Stand-in for the ad network SDK: an interstitial ad.
package com.renberix.sdk.interstitial;

import android.content.Context;

import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.TBVivaFullScreenAd;
import com.renberix.sdk.models.AdInfo;

public class TBVivaInterstitial extends TBVivaFullScreenAd {
    private TBVivaInterstitialListener listener;

    public TBVivaInterstitial(Context context, TBVivaInterstitialRequest request) {
        super(context, request);
    }

    public void setInterstitialAdListener(TBVivaInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadFailed(TBVivaError error, String placementId) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart(AdInfo info) {
        listener.onInterstitialAdPlayStart(info);
    }

    @Override
    protected void onClicked(AdInfo info) {
        listener.onInterstitialAdClicked(info);
    }

    @Override
    protected void onPlayEnd(AdInfo info) {
        listener.onInterstitialAdPlayEnd(info);
    }

    @Override
    protected void onClosed(AdInfo info) {
        listener.onInterstitialAdClosed(info);
    }
}
