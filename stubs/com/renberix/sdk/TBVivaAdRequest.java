// Stand-in for the ad network SDK: what every ad request carries.
package com.renberix.sdk;

import java.util.Map;

public class TBVivaAdRequest {
    private final String placementId;

    public TBVivaAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
