// Stand-in for the ad network SDK: an interstitial request.
package com.renberix.sdk.interstitial;

import com.renberix.sdk.TBVivaAdRequest;

import java.util.Map;

public class TBVivaInterstitialRequest extends TBVivaAdRequest {
    public TBVivaInterstitialRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
