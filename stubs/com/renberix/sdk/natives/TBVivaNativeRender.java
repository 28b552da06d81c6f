// Stand-in for the ad network SDK: the app's side of a self-rendered native ad.
package com.renberix.sdk.natives;

import android.content.Context;
import android.view.View;

public interface TBVivaNativeRender {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, TBVivaNativeData nativeData);
}
