// Stand-in for the game SDK framework that loads this plug-in: its log, over Android's.
package com.torlavio.sdk.log;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
