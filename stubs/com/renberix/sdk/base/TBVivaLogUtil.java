// Stand-in for the ad network SDK: its log, over Android's.
package com.renberix.sdk.base;

import android.util.Log;

public class TBVivaLogUtil {
    public static final String TAG = "TBViva";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
