/*
 * Base class for SG ad instances. It holds the AdInfo of the current ad and clears it when a load
 * or show fails, so events do not carry stale data. genAdEvent converts that info into AdEvent
 * fields and tags each event with the "sg" plugin name.
 */
package com.torlavio.sdk.gg.sg;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.AdInst;
import com.renberix.sdk.models.AdInfo;

public class SGAdInst extends AdInst {

    protected AdInfo info = null;
    private String adId = "";

    /**
     * The eCPM string is divided by 100, and revenue is that value divided by 1000; "250" gives
     * ecpm 2.5 and revenue 0.0025. When info is null or the string is empty, ecpm is 0 and
     * currency and group stay unset.
     */
    protected AdEvent genAdEvent() {
        AdEvent ad_event = super.genAdEvent();
        String ecpmStr = "";
        if (info != null) {
            ecpmStr = info.geteCPM();
        }
        if (TextUtils.isEmpty(ecpmStr)) {
            ad_event.ecpm = 0.0;
        } else {
            try {
                ad_event.ecpm = Double.parseDouble(ecpmStr) / 100.0;
                ad_event.revenue = (ad_event.ecpm / 1000.0);

                ad_event.adEcpmCurrency = info.getCurrency();
                ad_event.adRevenueCurrency = info.getCurrency();

                ad_event.adGroup = info.getGroupId();
            } catch (Error e) {
                ad_event.ecpm = 0;
            }
        }

        ad_event.adPlugName = "sg";
        return ad_event;
    }

    /**
     * info is cleared before super.onLoad, so any event that call builds already has ecpm 0.
     */
    protected void onLoad(boolean ret, String msg) {
        if (!ret) {
            info = null;
        }
        super.onLoad(ret, msg);
    }

    protected void onShow(boolean ret, String msg) {
        if (!ret) {
            info = null;
        }
        super.onShow(ret, msg);
    }

    /** Takes out of the view tree a view that an earlier show attached, so shows do not pile up. */
    protected static void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * adId records the placement passed to super.doLoad.
     */
    protected void doLoad(String id) {
        super.doLoad(id);
        adId = id;
    }
}
