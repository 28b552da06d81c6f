/*
 * Shows a banner ad inside a container pinned to the top or bottom of the activity's content
 * frame. doLoad builds a new banner view and listener for each load and reports the listener's
 * events through the inherited onLoad, onShow and onClick calls. doShow detaches the old
 * container, builds a new one at showPos, and attaches the banner only when it reports ready.
 * doHide only hides the current container. The bannerView and bannerAdContainer fields carry state
 * between these calls, so doShow attaches nothing until a load has produced a ready view.
 */
package com.torlavio.sdk.gg.sg.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.sg.SGAdInst;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.banner.TBVivaBannerListener;
import com.renberix.sdk.banner.TBVivaBannerRequest;
import com.renberix.sdk.banner.TBVivaBannerView;
import com.renberix.sdk.models.AdInfo;

public class BannerAd extends SGAdInst {

    /**
     * Container that currently holds the banner. A new one is built on each doShow, and it stays
     * attached to the content frame after doHide until the next doShow detaches it.
     */
    private ViewGroup bannerAdContainer;

    private TBVivaBannerView bannerView;

    @Override
    protected void doLoad(String adUnitID) {
        super.doLoad(adUnitID);
        // A new view is made on every load, and the old one is cleared out of the current
        // container below.
        bannerView = new TBVivaBannerView(MARSDK.getInstance().getContext());
        bannerView.setAutoAnimation(true);
        bannerView.setAdListener(new TBVivaBannerListener() {
            @Override
            public void onAdLoadSuccess(String placementId) {
                onLoad(true,null);
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                // The shown ad's info is stored before the show result is reported, so it is
                // already set when onShow runs.
                info = adInfo;
                onShow(true,null);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                onClick();
            }

            // Close and auto-refresh events are ignored, so only load, show, click and load-error
            // results reach the base class.
            @Override
            public void onAdClosed(AdInfo adInfo) {
            }

            @Override
            public void onAdLoadError(TBVivaError tbVivaError, String s) {
                onLoad(false,tbVivaError.toString());
            }

            @Override
            public void onAdAutoRefreshFail(TBVivaError tbVivaError, String s) {
            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {
            }
        });

        // Empties the current container of the previous banner view, because the new view takes
        // its place on the next show.
        if (bannerAdContainer!=null){
            bannerAdContainer.removeAllViews();
        }

        TBVivaBannerRequest request = new TBVivaBannerRequest(adUnitID, null, null);
        if (bannerView!=null){
            bannerView.loadAd(request);
        }
    }

    @Override
    protected void doShow() {
        super.doShow();
        if (bannerAdContainer!=null){
            bannerAdContainer.removeAllViews();
            // The old container leaves the content frame, so containers do not pile up.
            removeFromParent(bannerAdContainer);
        }

        bannerAdContainer = generateBannerViewContainer(MARSDK.getInstance().getContext(), showPos);
        // If the view is not ready, the new container stays empty and this method reports no show
        // result. Success is reported only from onAdShown.
        if (bannerView != null && bannerView.isReady()&&bannerAdContainer!=null) {
            LinearLayout.LayoutParams lpFullWidth = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerAdContainer.addView(bannerView, lpFullWidth);
        }

    }

    @Override
    protected void doHide() {
        super.doHide();
        // The container stays attached while GONE.
        if (bannerAdContainer != null) {
                bannerAdContainer.setVisibility(View.GONE);
        }
        onHide();
    }



    /**
     * Example: a bannerShowPos of 1 pins the strip to the top centre, and 0, 2 or any other value
     * pins it to the bottom centre.
     */
    public static ViewGroup generateBannerViewContainer(Activity context, int bannerShowPos) {
        FrameLayout contentParent = context.getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.FILL_HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // FrameLayout.addView converts the LinearLayout params into FrameLayout.LayoutParams,
        // which is why the casts below succeed.
        contentParent.addView(linearLayout, lp);
        if (bannerShowPos == 1) {
            ((FrameLayout.LayoutParams) linearLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            ((FrameLayout.LayoutParams) linearLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        // Needed because the gravity was changed on the params after the view had already been
        // added.
        linearLayout.requestLayout();
        return linearLayout;
    }

}
