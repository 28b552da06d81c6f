// Stand-in for the ad network SDK: a native ad loader. A load answers at once.
package com.renberix.sdk.natives;

import android.content.Context;

import com.renberix.sdk.TBVivaAd;
import com.renberix.sdk.TBVivaError;

import java.util.ArrayList;
import java.util.List;

public class TBVivaNative {
    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(TBVivaError error, String placementId);
    }

    private final Context context;
    private final TBVivaNativeRequest request;
    private List<TBVivaNativeData> dataList;

    public TBVivaNative(Context context, TBVivaNativeRequest request) {
        this.context = context;
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        String id = request.getPlacementId();
        TBVivaError error = TBVivaAd.sharedAds().loadError(id);
        if (error != null) {
            listener.onError(error, id);
            return;
        }
        dataList = new ArrayList<>();
        for (int i = 0; i < request.getCount(); i++) {
            dataList.add(new TBVivaNativeData(context, TBVivaAd.sharedAds().adInfo(id),
                    TBVivaAd.sharedAds().isExpressNatives()));
        }
        listener.onFeedAdLoad(id);
    }

    public List<TBVivaNativeData> getNativeADDataList() {
        return dataList;
    }
}
