// Stand-in for the ad network SDK: a reward video's callbacks.
package com.renberix.sdk.reward;

import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;

public interface TBVivaRewardVideoListener {
    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdPlayStart(AdInfo adInfo);

    void onVideoAdPlayEnd(AdInfo adInfo);

    void onVideoAdClicked(AdInfo adInfo);

    void onVideoAdRewarded(AdInfo adInfo);

    void onVideoAdClosed(AdInfo adInfo);

    void onVideoAdLoadError(TBVivaError error, String placementId);

    void onVideoAdPlayError(TBVivaError error, String placementId);
}
