// Stand-in for the ad network SDK: an interstitial's callbacks.
package com.renberix.sdk.interstitial;

import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;

public interface TBVivaInterstitialListener {
    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdPlayStart(AdInfo adInfo);

    void onInterstitialAdPlayEnd(AdInfo adInfo);

    void onInterstitialAdClicked(AdInfo adInfo);

    void onInterstitialAdClosed(AdInfo adInfo);

    void onInterstitialAdLoadError(TBVivaError error, String placementId);

    void onInterstitialAdPlayError(TBVivaError error, String placementId);
}
