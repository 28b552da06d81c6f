/*
 * Loads and shows a reward video through the ad SDK and turns its listener callbacks into the base
 * class's load, show, click, reward and hide reports. A load must succeed before doShow, which
 * checks that the current ad object is ready. The successful show is reported from the play-start
 * callback, not from doShow.
 */
package com.torlavio.sdk.gg.sg.ad;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.sg.SGAdCtrl;
import com.torlavio.sdk.gg.sg.SGAdInst;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;
import com.renberix.sdk.reward.TBVivaRewardVideoAd;
import com.renberix.sdk.reward.TBVivaRewardVideoListener;
import com.renberix.sdk.reward.TBVivaRewardVideoRequest;

/**
 * Reward video placement. Every load creates a new ad object with its own listener.
 */
public class RewardVideoAd extends SGAdInst {

    /**
     * Replaced on each load, so a show always uses the object from the latest load; an earlier
     * object keeps its own listener.
     */
    TBVivaRewardVideoAd rewardVideoAd;

    @Override
    protected void doLoad(String adUnitID) {
        super.doLoad(adUnitID);
        TBVivaRewardVideoRequest request = new TBVivaRewardVideoRequest(adUnitID, null, null);
        rewardVideoAd = new TBVivaRewardVideoAd(MARSDK.getInstance().getContext(), request);
        // The listener is attached before loadAd is called, so the load result reaches it.
        rewardVideoAd.setRewardVideoAdListener(new TBVivaRewardVideoListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                onLoad(true, null);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                // The ad details are stored before event 3 is reported and before the show result
                // is passed on.
                info = adInfo;
                SGAdCtrl.Inst().eventReport(3, adInfo);
                onShow(true, null);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                onClick();
            }

            @Override
            public void onVideoAdRewarded(AdInfo adInfo) {
                // The reward is reported when the SDK grants it; the close reports the hide
                // separately later.
                onReward();
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                // Closing the ad is handled as a hide request.
                hide();
            }

            @Override
            public void onVideoAdLoadError(TBVivaError tbVivaError, String s) {
                onLoad(false, tbVivaError.toString());
            }

            @Override
            public void onVideoAdPlayError(TBVivaError tbVivaError, String s) {
                // A play error after a passed ready check is reported as a failed show.
                onShow(false, tbVivaError.toString());
            }
        });
        rewardVideoAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // A show before a successful load is reported as a failed show.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.show(MARSDK.getInstance().getContext(), null);
        } else {
            onShow(false, "rewardVideoAd isReady false");
        }
    }

    @Override
    protected void doHide() {
        super.doHide();
        // Only reports the hide; no call is made on the ad object.
        onHide();
    }
}
