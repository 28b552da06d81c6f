/*
 * Wraps an interstitial video ad in the SGAdInst lifecycle. doLoad builds a new request and
 * interstitial on each load and turns the listener's load, play, click, close and error events
 * into the inherited onLoad, onShow, onClick and hide calls. doShow plays the ad only if it
 * reports ready, and otherwise reports a failed show straight away.
 */
package com.torlavio.sdk.gg.sg.ad;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.sg.SGAdCtrl;
import com.torlavio.sdk.gg.sg.SGAdInst;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.interstitial.TBVivaInterstitial;
import com.renberix.sdk.interstitial.TBVivaInterstitialListener;
import com.renberix.sdk.interstitial.TBVivaInterstitialRequest;
import com.renberix.sdk.models.AdInfo;

public class IntersVideoAd extends SGAdInst {

    /**
     * Replaced on every doLoad, so doShow always works on the most recently loaded instance.
     */
    TBVivaInterstitial tbVivaInterstitial;

    @Override
    protected void doLoad(String adUnitID) {
        TBVivaInterstitialRequest request = new TBVivaInterstitialRequest(adUnitID,null,null);
        tbVivaInterstitial = new TBVivaInterstitial(MARSDK.getInstance().getContext(),request);
        tbVivaInterstitial.setInterstitialAdListener(new TBVivaInterstitialListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // On success the placement id is passed as the second onLoad argument, while the
                // failure path passes the error text.
                onLoad(true,placementId);
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                // The info is stored first, then the event with code 2 is reported, and then
                // success is signalled.
                info = adInfo;
                SGAdCtrl.Inst().eventReport(2,adInfo);
                onShow(true,null);
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                onClick();
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                // Closing the video is routed into the inherited hide(), the same path as an
                // external hide request.
                hide();
            }

            @Override
            public void onInterstitialAdLoadError(TBVivaError tbVivaError, String s) {
                onLoad(false,tbVivaError.toString());
            }

            @Override
            public void onInterstitialAdPlayError(TBVivaError tbVivaError, String s) {
                onShow(false,tbVivaError.toString());
            }
        });
        if (tbVivaInterstitial!=null){
            tbVivaInterstitial.loadAd();
        }
    }

    @Override
    protected void doShow() {
        super.doShow();
        // A missing or unfinished load makes the show fail immediately with a fixed message.
        if (tbVivaInterstitial!=null&&tbVivaInterstitial.isReady()) {
            tbVivaInterstitial.show(MARSDK.getInstance().getContext(),null);
        } else {
            onShow(false,"interstitialAd isReady false");
        }
    }

    @Override
    protected void doHide() {
        super.doHide();
        // No call is made on the interstitial here. Only the hidden state is reported.
        onHide();
    }
}
