// Stand-in for the ad network SDK: a splash request.
package com.renberix.sdk.splash;

import com.renberix.sdk.TBVivaAdRequest;

import java.util.Map;

public class TBVivaSplashRequest extends TBVivaAdRequest {
    private boolean disableAutoHideAd = false;

    public TBVivaSplashRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    /** When set, the placeholder stays in its container after the close; the app removes it. */
    public void setDisableAutoHideAd(boolean disable) {
        disableAutoHideAd = disable;
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }
}
