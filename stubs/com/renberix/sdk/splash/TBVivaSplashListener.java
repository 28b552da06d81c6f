// Stand-in for the ad network SDK: a splash's callbacks.
package com.renberix.sdk.splash;

import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;

public interface TBVivaSplashListener {
    void onSplashAdSuccessPresent(AdInfo adInfo);

    void onSplashClosed(AdInfo adInfo, TBVivaSplashEye splashEye);

    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(TBVivaError error, String placementId);

    void onSplashAdClicked(AdInfo adInfo);
}
