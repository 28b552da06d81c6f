// Stand-in for the ad network SDK: a banner request.
package com.renberix.sdk.banner;

import com.renberix.sdk.TBVivaAdRequest;

import java.util.Map;

public class TBVivaBannerRequest extends TBVivaAdRequest {
    public TBVivaBannerRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
