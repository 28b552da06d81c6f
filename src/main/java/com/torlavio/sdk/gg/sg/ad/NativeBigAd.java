/*
 * Shows a self-rendered native large-image ad. doLoad requests native ad data and keeps the
 * returned list. doShow picks the first entry, inflates the app's mar_sg_native_big_layout into a
 * new native container, and adds it over the activity's content at full size. The network calls
 * renderAdView, which sets the logo, close button and animation, registers click and creative
 * views, binds the icon image, and attaches a media frame for video ads. For non-template ads the
 * show result comes from the interaction listener bound on each show. doShow itself fails the show
 * when no ad data was picked or the ad is a template (express) ad. doInit must run first, since it
 * caches the activity that later steps rely on.
 */
package com.torlavio.sdk.gg.sg.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.sg.SGAdInst;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;
import com.renberix.sdk.natives.TBVivaNative;
import com.renberix.sdk.natives.TBVivaNativeContainer;
import com.renberix.sdk.natives.TBVivaNativeData;
import com.renberix.sdk.natives.TBVivaNativeRender;
import com.renberix.sdk.natives.TBVivaNativeRequest;

import java.util.ArrayList;
import java.util.List;

public class NativeBigAd extends SGAdInst {

    private TBVivaNative nativeAd;
    /**
     * The activity cached in doInit, used for inflating, resource lookups and addContentView.
     */
    private Activity context;
    private TBVivaNativeData nativeAdData;
    private TBVivaNativeContainer nativeContainer;
    /**
     * Set only when a load returns at least one entry and never cleared here, so a later failed
     * load keeps the earlier list.
     */
    private List<TBVivaNativeData> nativeAdDataList;

    @Override
    protected void doInit() {
        super.doInit();
        context = MARSDK.getInstance().getContext();
    }

    @Override
    protected void doLoad(String adUnitID) {
        super.doLoad(adUnitID);
        TBVivaNativeRequest request = new TBVivaNativeRequest(adUnitID, null, 1, null);
        nativeAd = new TBVivaNative(MARSDK.getInstance().getContext(), request);

        nativeAd.loadAd(new TBVivaNative.NativeAdLoadListener() {
            @Override
            public void onError(TBVivaError tbVivaError, String s) {
                onLoad(false, tbVivaError.toString());
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                List<TBVivaNativeData> nativeADDataList = nativeAd.getNativeADDataList();
                // A null or empty list is reported as a load failure even though the load callback
                // fired.
                if (nativeADDataList != null && nativeADDataList.size() > 0) {
                    nativeAdDataList = nativeADDataList;
                    onLoad(true, null);
                } else {
                    onLoad(false, "getNativeADDataList is null.");
                }
            }
        });
    }

    @Override
    protected void doShow() {
        super.doShow();
        // canvasView picks the ad, binds its listener and builds a new container on every show,
        // in place of the previous one.
        canvasView(context);
        // This branch also runs when no ad data has been picked yet, and it reports the same
        // message.
        if (nativeAdData != null && !nativeAdData.isExpressAd()) {
            LinearLayout.LayoutParams lpFullWidth = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The container that canvasView has just built has no parent, so it is added over the
            // content here.
            if (nativeContainer.getParent() == null) {
                context.addContentView(nativeContainer, lpFullWidth);
            }
        } else {
            Log.d("MARSDK-AD", "this is expressAd.");
            onShow(false, "this is expressAd.");
        }
    }

    @Override
    protected void doHide() {
        super.doHide();
        if (nativeContainer != null) {
            // Hiding only sets the container to GONE. The next show removes it from the view tree.
            nativeContainer.setVisibility(View.GONE);
        }
        onHide();
    }

    /**
     * Rebound on every show to the chosen entry. For non-template ads, render success and error
     * decide the show result here.
     */
    private void bindListener(TBVivaNativeData nativeAdData){
        nativeAdData.setInteractionListener(new TBVivaNativeData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                // Exposure only records the info. Success is signalled when rendering completes.
                info = adInfo;
                Log.d("MARSDK-AD", "NativeBigAd onADExposed." + adInfo.toString());
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                onClick();
                Log.d("MARSDK-AD", "NativeBigAd onADClicked");
            }

            @Override
            public void onADRenderSuccess(AdInfo ad, View adView, float width, float height) {
                Log.d("MARSDK-AD", "NativeBigAd onADRenderSuccess");
                info = ad;
                onShow(true, null);
            }

            @Override
            public void onADError(AdInfo adInfo, TBVivaError tbVivaError) {
                Log.e("MARSDK-AD", "NativeBigAd onADError. "+tbVivaError.toString());
                onShow(false, tbVivaError.toString());
            }
        });
    }

    /**
     * Looks up the id by resource name in the app package at run time. The result is what
     * findViewById returns, which is null when no view matches.
     */
    private View findId(View parent, Context mContext, String idName) {
        return parent.findViewById(mContext.getResources().getIdentifier(idName, "id", mContext.getPackageName()));
    }

    /**
     * Always takes entry 0, so repeated shows reuse the same ad data until a later successful load
     * replaces the list.
     */
    private void canvasView(final Activity context) {
        if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
            nativeAdData = nativeAdDataList.get(0);
            bindListener(nativeAdData);
            // Template ads only log an error and get no container, which makes doShow report
            // failure.
            if (nativeAdData.isExpressAd()) {
                Log.e("MARSDK-AD", "检查自渲染原生大图广告ID是否为模板广告");
            } else {
                // The previous show's container is dropped so that containers do not pile up.
                removeFromParent(nativeContainer);
                nativeContainer = new TBVivaNativeContainer(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with a null root, so the layout root's own layout parameters are not
                // applied.
                ViewGroup adView = (ViewGroup) inflater.inflate(context.getResources().getIdentifier("mar_sg_native_big_layout", "layout", context.getPackageName()), null);

                // createView returns the pre-inflated view whatever its int argument is, and
                // renderAdView makes it visible and fills it in.
                nativeAdData.connectAdToView(context, nativeContainer, new TBVivaNativeRender() {
                    @Override
                    public View createView(Context context, int i) {
                        return adView;
                    }

                    @Override
                    public void renderAdView(View view, TBVivaNativeData tbVivaNativeData) {
                        view.setVisibility(View.VISIBLE);
                        setCustomLayout(view, tbVivaNativeData);
                    }
                });
            }
        }
    }

    /**
     * Sets the logo and close button, starts the animation, registers click and creative views,
     * then binds the icon image and, for video ads, the media frame, in that order.
     */
    private void setCustomLayout(View adView, TBVivaNativeData ad) {
        // Collects the icon view so it can be handed to bindImageViews after the interaction
        // binding.
        List<ImageView> imageViews = new ArrayList<>();
        ImageView adIcon = (ImageView) findId(adView, context, "mar_paster_img");
        imageViews.add(adIcon);

        FrameLayout mediaViewLayout = (FrameLayout) findId(adView, context, "mar_paster_frame");

        ImageView adLogo = (ImageView) findId(adView, context, "mar_paster_logo");
        // With no logo bitmap the logo view is hidden instead of left empty.
        if (ad.getAdLogo() != null) {
            adLogo.setVisibility(View.VISIBLE);
            adLogo.setImageBitmap(ad.getAdLogo());
        } else {
            adLogo.setVisibility(View.GONE);
        }

        ImageView closeAd = (ImageView) findId(adView, context, "mar_paster_close");
        // The close button uses the same inherited hide() as an external hide request.
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Searched in adView, which is not yet attached to the activity. Its background is cast to
        // AnimationDrawable, so it must be one.
        ImageView mar_native_streamer = (ImageView) findId(adView, context, "mar_paster_streamer");
        if(mar_native_streamer!=null) {
            ((AnimationDrawable) mar_native_streamer.getBackground()).start();
        }
        View ad_click_view = findId(adView, context, "mar_paster_layout");

        // The large layout area and the icon are clickable, while only the icon is passed as a
        // creative view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(ad_click_view);
        clickableViews.add(adIcon);

        List<View> creativeViewList =  new ArrayList<>();

        creativeViewList.add(adIcon);

        ad.bindViewForInteraction(context,adView,clickableViews,creativeViewList,null);

        if (!imageViews.isEmpty()) {
            // The image binding runs after bindViewForInteraction, with its last argument fixed at
            // 0.
            ad.bindImageViews(context, imageViews, 0);
        }

        // pattern type 4 carries a video, shown in the media frame
        if (ad.getAdPatternType() == 4) {
            // For any other pattern type the frame keeps whatever visibility the layout gives it.
            mediaViewLayout.setVisibility(View.VISIBLE);
            ad.bindMediaView(context, mediaViewLayout);
        }
    }
}
