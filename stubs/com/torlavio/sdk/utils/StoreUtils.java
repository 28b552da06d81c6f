// Stand-in for the game SDK framework that loads this plug-in: values kept in SharedPreferences.
package com.torlavio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("torlavio_sdk_store", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
