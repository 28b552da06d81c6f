// Stand-in for the ad network SDK: a banner's callbacks.
package com.renberix.sdk.banner;

import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;

public interface TBVivaBannerListener {
    void onAdLoadSuccess(String placementId);

    void onAdShown(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    void onAdLoadError(TBVivaError error, String placementId);

    void onAdAutoRefreshFail(TBVivaError error, String placementId);

    void onAdAutoRefreshed(AdInfo adInfo);
}
