// Stand-in for the game SDK framework that loads this plug-in. The host hands it the game's
// Activity and params; it passes results to every listener and logs every ad event.
package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.torlavio.sdk.base.IActivityCallback;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.AdEvent;

import java.util.ArrayList;
import java.util.List;

public class MARSDK {
    public static final String TAG = "MARSDK";
    private static final MARSDK instance = new MARSDK();

    private Activity context;
    private final List<IMARSDKListener> listeners = new ArrayList<>();
    private final List<IActivityCallback> activityCallbacks = new ArrayList<>();

    public static MARSDK getInstance() {
        return instance;
    }

    /**
     * Called once by the host at start with the game's Activity and the params it loaded (the host
     * passes the same params to the plug-in's parseParams). Earlier listeners and callbacks go.
     */
    public void init(Activity activity, SDKParams params) {
        context = activity;
        listeners.clear();
        activityCallbacks.clear();
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return context.getApplication();
    }

    public void setSDKListener(IMARSDKListener listener) {
        listeners.add(listener);
    }

    public void setActivityCallback(IActivityCallback callback) {
        activityCallbacks.add(callback);
    }

    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult code=" + code + " msg=" + msg);
        for (IMARSDKListener listener : new ArrayList<>(listeners)) {
            listener.onResult(code, msg);
        }
    }

    public void onAdResult(int code, AdEvent event) {
        Log.d(TAG, "onAdResult code=" + code + " instType=" + event.instType + " ecpm=" + event.ecpm
                + " revenue=" + event.revenue + " currency=" + event.adRevenueCurrency
                + " group=" + event.adGroup + " plug=" + event.adPlugName);
    }

    /** The host Activity forwards its onPause here. */
    public void onPause() {
        for (IActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onPause();
        }
    }

    /** The host Activity forwards its onResume here. */
    public void onResume() {
        for (IActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onResume();
        }
    }
}
