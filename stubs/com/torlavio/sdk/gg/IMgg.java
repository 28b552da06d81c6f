// Stand-in for the game SDK framework that loads this plug-in: the ad plug-in interface that the
// game calls.
package com.torlavio.sdk.gg;

public interface IMgg {
    void setListener(IAdListener ls);

    boolean isSupportMethod(String methodName);

    void showBanner(int location);

    void hideBanner();

    boolean getIntersFlag();

    void showInters();

    boolean getIntersVideoFlag();

    void showIntersVideo();

    void showSplash();

    boolean getVideoFlag();

    void showVideo();

    boolean getBigNativeFlag();

    void showBigNative();

    void hideBigNative();

    void checkBigNative();

    boolean getNativeIntersFlag();

    void showNativeInters();

    boolean getFloatIconFlag();

    void showFloatIcon(double x, double y);

    void hideFloatIcon();

    void showNativeBanner();

    void hideNativeBanner();

    boolean getNativeLucencyFlag();

    void showNativeLucency(double x, double y);

    void hideNativeLucency();

    boolean getNativeSplashFlag();

    void showNativeSplash();

    boolean getNavigatePasterFlag();

    void showNavigatePaster();

    void hideNavigatePaster();

    void reportNavigatePasterClick();

    void checkBannerNative();
}
