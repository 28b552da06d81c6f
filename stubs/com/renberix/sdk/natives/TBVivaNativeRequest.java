// Stand-in for the ad network SDK: a native request for count ads.
package com.renberix.sdk.natives;

import com.renberix.sdk.TBVivaAdRequest;

import java.util.Map;

public class TBVivaNativeRequest extends TBVivaAdRequest {
    private final int count;

    public TBVivaNativeRequest(String placementId, String userId, int count, Map<String, Object> options) {
        super(placementId, userId, options);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
