/*
 * Shows a self-rendered native banner ad. doLoad requests native ad data and keeps the returned
 * list. doShow takes the first entry, inflates the app's mar_sg_native_banner_layout into a new
 * native container, and adds it on top of the activity's content. The network then calls
 * renderAdView, which fills in the title, description, icon, logo, close button and animation, and
 * registers the click and creative views. For non-template ads, show success or failure comes from
 * the interaction listener bound on each show. doShow itself fails the show when no ad data was
 * picked or the ad is a template (express) ad. doInit has to run before doShow because it caches
 * the activity used for inflation, view lookups and adding the container.
 */
package com.torlavio.sdk.gg.sg.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class NativeBannerAd extends SGAdInst {

    private TBVivaNative nativeAd;
    /**
     * The activity cached in doInit, used for inflating, resource lookups and addContentView.
     */
    private Activity context;
    private TBVivaNativeData nativeAdData;
    private TBVivaNativeContainer nativeContainer;
    /**
     * Set only by a load that returns at least one entry and never cleared here, so a later failed
     * load leaves the previous list in place.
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
                // A null or empty list counts as a load failure even though the load callback
                // itself fired.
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
        // This branch is also taken when no ad data has been picked, such as when no load has
        // succeeded, and it reports the same message.
        if (nativeAdData != null && !nativeAdData.isExpressAd()) {
            LinearLayout.LayoutParams lpFullWidth = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A container that canvasView has just built has no parent, so it is added on top of
            // the content at full size.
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
     * Bound again on every show to the chosen entry. For non-template ads, the render and error
     * callbacks here report the show result.
     */
    private void bindListener(TBVivaNativeData nativeAdData){
        nativeAdData.setInteractionListener(new TBVivaNativeData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                // Exposure only records the info. Success waits for the render callback.
                info = adInfo;
                Log.d("MARSDK-AD", "NativeBannerAd onADExposed." + adInfo.toString());
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                onClick();
                Log.d("MARSDK-AD", "NativeBannerAd onADClicked");
            }

            @Override
            public void onADRenderSuccess(AdInfo ad, View adView, float width, float height) {
                info = ad;
                Log.d("MARSDK-AD", "NativeBannerAd onADRenderSuccess");
                onShow(true, null);
            }

            @Override
            public void onADError(AdInfo adInfo, TBVivaError tbVivaError) {
                Log.d("MARSDK-AD", "NativeBannerAd onADError."+tbVivaError.toString());
                onShow(false, tbVivaError.toString());
            }
        });
    }

    /**
     * Resolves the id from its resource name in the app package at run time, so no compile-time R
     * constant is needed. The result is what findViewById returns, which is null when no view
     * matches.
     */
    private View findId(View parent, Context mContext, String idName) {
        return parent.findViewById(mContext.getResources().getIdentifier(idName, "id", mContext.getPackageName()));
    }

    /**
     * Always uses entry 0, so repeated shows reuse the same ad data until a later successful load
     * replaces the list.
     */
    private void canvasView(final Activity context) {
        if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
            nativeAdData = nativeAdDataList.get(0);
            bindListener(nativeAdData);
            // For template ads only an error is logged, no container is built, and doShow then
            // reports failure.
            if (nativeAdData.isExpressAd()) {
                Log.e("MARSDK-AD", "检查自渲染原生banner广告ID是否为模板广告");
            } else {
                // The previous show's container is dropped so that containers do not pile up.
                removeFromParent(nativeContainer);
                nativeContainer = new TBVivaNativeContainer(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflating with a null root means the layout root's own layout parameters are not
                // applied.
                ViewGroup adView = (ViewGroup) inflater.inflate(context.getResources().getIdentifier("mar_sg_native_banner_layout", "layout", context.getPackageName()), null);

                // createView returns the pre-inflated view whatever its int argument is, and
                // renderAdView then makes it visible and fills it in.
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

    private void setCustomLayout(View adView, TBVivaNativeData ad) {
        TextView textTitle = (TextView) findId(adView, context, "mar_banner_title");
        // The title and description are set only when both the text and the named view exist.
        if (ad.getTitle() != null && textTitle != null) {
            textTitle.setText(ad.getTitle());
        }

        TextView textDesc = (TextView) findId(adView, context, "mar_banner_desc");
        if (ad.getDesc() != null && textDesc != null) {
            textDesc.setText(ad.getDesc());
        }

        final ImageView adIcon = (ImageView) findId(adView, context, "mar_banner_img");
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            // Glide is given the application context, so the image load is not tied to this
            // activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(ad.getIconUrl()).into(adIcon);
        }

        ImageView adLogo = (ImageView) findId(adView, context, "mar_banner_logo");
        if (ad.getAdLogo() != null) {
            adLogo.setVisibility(View.VISIBLE);
            adLogo.setImageBitmap(ad.getAdLogo());
        } else {
            adLogo.setVisibility(View.GONE);
        }

        ImageView closeAd = (ImageView) findId(adView, context, "mar_banner_close");
        // The close button uses the same inherited hide() as an external hide request.
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Searched in adView, which is not yet attached to the activity. Its background is cast to
        // AnimationDrawable, so it must be one.
        ImageView mar_banner_streamer = (ImageView) findId(adView, context, "mar_banner_streamer");
        if(mar_banner_streamer!=null) {
            ((AnimationDrawable) mar_banner_streamer.getBackground()).start();
        }
        View ad_click_view = findId(adView, context, "mar_banner_big_img");

        // Only the big image and the icon are registered as clickable. The title, description and
        // icon are passed as creative views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(ad_click_view);
        clickableViews.add(adIcon);

        List<View> creativeViewList =  new ArrayList<>();

        creativeViewList.add(textTitle);
        creativeViewList.add(textDesc);
        creativeViewList.add(adIcon);

        // Registers the filled view and both lists with the ad data, with the last argument left
        // null.
        ad.bindViewForInteraction(context,adView,clickableViews,creativeViewList,null);
    }
}
