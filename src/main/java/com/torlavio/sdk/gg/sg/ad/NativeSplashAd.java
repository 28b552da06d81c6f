/*
 * Shows a self-rendered native splash over the current activity. doLoad requests ads and keeps the
 * returned list. doShow builds the view from the first ad and adds it to the activity content, and
 * the ad's interaction listener reports exposure, click and error back to the base class. A show
 * counts as successful only when the exposure callback fires; doShow itself reports only failures.
 * The close button calls hide(), and doHide hides the container and reports the hide. doInit must
 * run before doShow, because the cached activity is used to build and add the view.
 */
package com.torlavio.sdk.gg.sg.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.sg.SGAdCtrl;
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

/**
 * Self-rendered native splash. It loads ads, inflates mar_sg_native_splash_layout and adds it full
 * screen over the activity content. Template ads are rejected at show time.
 */
public class NativeSplashAd extends SGAdInst {

    /**
     * Replaced on every load; the load callback reads its data list back from this field.
     */
    private TBVivaNative nativeAd;
    private Activity context;
    /**
     * The ad picked at show time by canvasView; doShow checks it only after canvasView has set it.
     */
    private TBVivaNativeData nativeAdData;
    /**
     * Built afresh on each self-rendered show, after the previous one is removed from its parent,
     * so repeated shows leave a single view in the content.
     */
    private TBVivaNativeContainer nativeContainer;
    private List<TBVivaNativeData> nativeAdDataList;
    /**
     * Found while the layout is rendered and made visible or gone when the ad is exposed, so
     * rendering must come before exposure.
     */
    private ImageView viewShake = null;

    @Override
    protected void doInit() {
        super.doInit();
        context = MARSDK.getInstance().getContext();
    }

    @Override
    protected void doLoad(String adUnitID) {
        super.doLoad(adUnitID);
        // A new request and ad object on each load; the list from an earlier successful load stays
        // in nativeAdDataList until a later success replaces it.
        TBVivaNativeRequest request = new TBVivaNativeRequest(adUnitID, null, 1, null);
        nativeAd = new TBVivaNative(MARSDK.getInstance().getContext(), request);

        nativeAd.loadAd(new TBVivaNative.NativeAdLoadListener() {
            @Override
            public void onError(TBVivaError tbVivaError, String s) {
                onLoad(false, tbVivaError.toString());
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                // A null or empty list counts as a failed load.
                List<TBVivaNativeData> nativeADDataList = nativeAd.getNativeADDataList();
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
        canvasView(context);
        // A null nativeAdData means no load ever succeeded. A template ad has already been logged
        // by canvasView, and here it only gets the failed show.
        if (nativeAdData != null && !nativeAdData.isExpressAd()) {
            LinearLayout.LayoutParams lpFull = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The parent check keeps the container from being added twice; addContentView lays it
            // full screen on top of the existing content.
            if (nativeContainer.getParent() == null) {
                context.addContentView(nativeContainer, lpFull);
            }
        } else {
            // No loaded ad, or a template ad: both report a failed show.
            Log.d("MARSDK-AD", "NativeSplashAd no self-rendered ad.");
            onShow(false, "this is expressAd.");
        }
    }

    @Override
    protected void doHide() {
        super.doHide();
        // Null before the first self-rendered show, so a hide before any show only reports the
        // hide.
        if (nativeContainer != null) {
            nativeContainer.setVisibility(View.GONE);
        }
        onHide();
    }

    private void bindListener(TBVivaNativeData nativeAdData) {
        // Bound before canvasView checks for a template ad, so a template ad's exposure and errors
        // also reach the base class.
        nativeAdData.setInteractionListener(new TBVivaNativeData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                // info is stored first so the shake decision and the show report both see this
                // exposure's ad details.
                info = adInfo;
                Log.d("MARSDK-AD", "NativeSplashAd onADExposed." + adInfo.toString());
                showShakeImage(adInfo);
                onShow(true, null);
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                onClick();
                Log.d("MARSDK-AD", "NativeSplashAd onADClicked");
            }

            @Override
            public void onADRenderSuccess(AdInfo ad, View adView, float width, float height) {
                Log.d("MARSDK-AD", "NativeSplashAd onADRenderSuccess");
            }

            @Override
            public void onADError(AdInfo adInfo, TBVivaError tbVivaError) {
                Log.e("MARSDK-AD", "NativeSplashAd onADError. " + tbVivaError.toString());
                // A render or interaction error after connecting is reported as a failed show.
                onShow(false, tbVivaError.toString());
            }
        });
    }

    private View findId(View parent, Context mContext, String idName) {
        // Ids are resolved by name at runtime against the activity's package, so the layout and
        // its views come from the host app's resources.
        return parent.findViewById(mContext.getResources().getIdentifier(idName, "id", mContext.getPackageName()));
    }

    private void canvasView(final Activity context) {
        if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
            // Only the first ad of the list is shown; the others stay unused.
            nativeAdData = nativeAdDataList.get(0);
            bindListener(nativeAdData);
            if (nativeAdData.isExpressAd()) {
                Log.e("MARSDK-AD", "NativeSplashAd: the native splash ID serves template ads");
            } else {
                removeFromParent(nativeContainer);
                nativeContainer = new TBVivaNativeContainer(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without a parent; createView hands this same view to the SDK whatever
                // index it is asked for.
                ViewGroup adView = (ViewGroup) inflater.inflate(context.getResources().getIdentifier("mar_sg_native_splash_layout", "layout", context.getPackageName()), null);

                nativeAdData.connectAdToView(context, nativeContainer, new TBVivaNativeRender() {
                    @Override
                    public View createView(Context context, int i) {
                        return adView;
                    }

                    @Override
                    public void renderAdView(View view, TBVivaNativeData tbVivaNativeData) {
                        // The SDK renders into the inflated view, which is made visible before its
                        // texts and images are filled in.
                        view.setVisibility(View.VISIBLE);
                        setCustomLayout(view, tbVivaNativeData);
                    }
                });
            }
        }
    }

    private void setCustomLayout(View adView, TBVivaNativeData ad) {
        List<ImageView> imageViews = new ArrayList<>();
        ImageView adImage = (ImageView) findId(adView, context, "mar_splash_img");
        // adImage is the only clickable view; together with the title and the description it also
        // forms the list of creative views.
        imageViews.add(adImage);

        TextView textTitle = (TextView) findId(adView, context, "mar_splash_title");
        // A null title or description leaves whatever text the layout already holds.
        if (ad.getTitle() != null) {
            textTitle.setText(ad.getTitle());
        }
        TextView textDesc = (TextView) findId(adView, context, "mar_splash_desc");
        if (ad.getDesc() != null) {
            textDesc.setText(ad.getDesc());
        }

        ImageView adLogo = (ImageView) findId(adView, context, "mar_splash_logo");
        // With no ad logo the view is GONE, so an empty image takes no space.
        if (ad.getAdLogo() != null) {
            adLogo.setVisibility(View.VISIBLE);
            adLogo.setImageBitmap(ad.getAdLogo());
        } else {
            adLogo.setVisibility(View.GONE);
        }

        ImageView closeAd = (ImageView) findId(adView, context, "mar_splash_close");
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through the base hide() rather than calling doHide
                // directly.
                hide();
            }
        });

        viewShake = (ImageView) findId(adView, context, "mar_splash_shake");

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adImage);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(textTitle);
        creativeViewList.add(textDesc);
        creativeViewList.add(adImage);

        ad.bindViewForInteraction(context, adView, clickableViews, creativeViewList, null);
        ad.bindImageViews(context, imageViews, 0);
    }

    private void showShakeImage(AdInfo adInfo) {
        // Shake is shown only when the config enables it and the network is "csj" or "gdt".
        boolean isShake = SGAdCtrl.Inst().isNativeSplashIsShake()
                && (adInfo.getNetworkName().equals("csj")
                || adInfo.getNetworkName().equals("gdt"));
        Log.d("MARSDK-AD", "NativeSplash networkName:" + adInfo.getNetworkName() + " isShake:" + isShake);
        // VISIBLE only when isShake holds, GONE otherwise. For example, shake enabled with network
        // ks gives GONE, as NativeAdsTest checks. The network names are matched exactly, case
        // included.
        viewShake.setVisibility(isShake ? View.VISIBLE : View.GONE);
    }
}
