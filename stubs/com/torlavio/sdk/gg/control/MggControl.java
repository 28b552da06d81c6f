// Stand-in for the game SDK framework that loads this plug-in: the native-interstitial limits
// that the host sets and then announces with MARSDK.onResult(61, ...).
package com.torlavio.sdk.gg.control;

public class MggControl {
    private static final MggControl instance = new MggControl();

    private int nativeIntersIntervalNumber;
    private int nativeIntersStartNumber;
    private int nativeIntersIntervalTime;
    private int nativeIntersMaxNumber;

    public static MggControl getInstance() {
        return instance;
    }

    public void setNativeIntersLimits(int intervalNumber, int startNumber, int intervalTime, int maxNumber) {
        nativeIntersIntervalNumber = intervalNumber;
        nativeIntersStartNumber = startNumber;
        nativeIntersIntervalTime = intervalTime;
        nativeIntersMaxNumber = maxNumber;
    }

    public int getNativeIntersIntervalNumber() {
        return nativeIntersIntervalNumber;
    }

    public int getNativeIntersStartNumber() {
        return nativeIntersStartNumber;
    }

    public int getNativeIntersIntervalTime() {
        return nativeIntersIntervalTime;
    }

    public int getNativeIntersMaxNumber() {
        return nativeIntersMaxNumber;
    }
}
