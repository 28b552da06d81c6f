/*
 * Wraps an interstitial ad in the SGAdInst lifecycle. doLoad builds a new request and interstitial
 * on each load and maps the listener's events onto the inherited onLoad, onShow, onClick and hide
 * calls. doShow plays the ad only when it reports ready, and otherwise fails the show at once.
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

public class IntersAd extends SGAdInst {

    /**
     * Replaced on every doLoad, so doShow uses whichever instance was loaded last.
     */
    TBVivaInterstitial interstitialAd;

    @Override
    protected void doLoad(String adUnitID) {
        TBVivaInterstitialRequest request = new TBVivaInterstitialRequest(adUnitID, null, null);
        interstitialAd = new TBVivaInterstitial(MARSDK.getInstance().getContext(),request);
        interstitialAd.setInterstitialAdListener(new TBVivaInterstitialListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                onLoad(true,null);
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                // Play start counts as the show: an event with code 2 is reported, the info is
                // stored, and then success is signalled.
                SGAdCtrl.Inst().eventReport(2,adInfo);
                info = adInfo;
                onShow(true,null);
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                onClick();
            }

            // A user close is routed into the inherited hide() rather than calling onHide
            // directly.
            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                hide();
            }

            @Override
            public void onInterstitialAdLoadError(TBVivaError tbVivaError, String s) {
                // The failure text joins "error", the error's string, "==" and the second argument
                // given by the listener.
                onLoad(false,"error"+tbVivaError.toString()+"=="+s);
            }

            @Override
            public void onInterstitialAdPlayError(TBVivaError tbVivaError, String s) {
                onShow(false,tbVivaError.toString());
            }
        });
        if (interstitialAd!=null){
            interstitialAd.loadAd();
        }
    }

    @Override
    protected void doShow() {
        super.doShow();
        // If no load has run or it has not finished, the show fails right away with a message
        // rather than waiting.
        if (interstitialAd!=null&&interstitialAd.isReady()) {
            interstitialAd.show(MARSDK.getInstance().getContext(),null);
        } else {
            onShow(false,"interstitialAd isReady false");
        }
    }

    @Override
    protected void doHide() {
        super.doHide();
        // The interstitial itself is not touched here. Only the hidden state is reported.
        onHide();
    }
}
