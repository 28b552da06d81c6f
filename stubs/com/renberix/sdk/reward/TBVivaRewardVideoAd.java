// Stand-in for the ad network SDK: a reward video ad; the reward comes when play ends.
package com.renberix.sdk.reward;

import android.content.Context;

import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.TBVivaFullScreenAd;
import com.renberix.sdk.models.AdInfo;

public class TBVivaRewardVideoAd extends TBVivaFullScreenAd {
    private TBVivaRewardVideoListener listener;

    public TBVivaRewardVideoAd(Context context, TBVivaRewardVideoRequest request) {
        super(context, request);
    }

    public void setRewardVideoAdListener(TBVivaRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadFailed(TBVivaError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart(AdInfo info) {
        listener.onVideoAdPlayStart(info);
    }

    @Override
    protected void onClicked(AdInfo info) {
        listener.onVideoAdClicked(info);
    }

    @Override
    protected void onPlayEnd(AdInfo info) {
        listener.onVideoAdPlayEnd(info);
        listener.onVideoAdRewarded(info);
    }

    @Override
    protected void onClosed(AdInfo info) {
        listener.onVideoAdClosed(info);
    }
}
