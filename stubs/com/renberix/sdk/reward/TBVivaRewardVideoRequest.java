// Stand-in for the ad network SDK: a reward video request.
package com.renberix.sdk.reward;

import com.renberix.sdk.TBVivaAdRequest;

import java.util.Map;

public class TBVivaRewardVideoRequest extends TBVivaAdRequest {
    public TBVivaRewardVideoRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
