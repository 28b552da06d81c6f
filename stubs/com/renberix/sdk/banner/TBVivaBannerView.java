// Stand-in for the ad network SDK: a banner view. A load fills it with a placeholder; it reports
// the show when it is attached to a window.
package com.renberix.sdk.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renberix.sdk.TBVivaAd;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.TBVivaPlaceholder;
import com.renberix.sdk.models.AdInfo;

public class TBVivaBannerView extends FrameLayout {
    private TBVivaBannerListener listener;
    private AdInfo info;

    public TBVivaBannerView(Context context) {
        super(context);
    }

    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void setAdListener(TBVivaBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(TBVivaBannerRequest request) {
        String id = request.getPlacementId();
        TBVivaError error = TBVivaAd.sharedAds().loadError(id);
        if (error != null) {
            listener.onAdLoadError(error, id);
            return;
        }
        info = TBVivaAd.sharedAds().adInfo(id);
        removeAllViews();
        View ad = TBVivaPlaceholder.create(getContext(), "banner_ad", TBVivaPlaceholder.AD_COLOR);
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(info);
            }
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, 100));
        listener.onAdLoadSuccess(id);
    }

    public boolean isReady() {
        return info != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (info != null) {
            listener.onAdShown(info);
        }
    }
}
