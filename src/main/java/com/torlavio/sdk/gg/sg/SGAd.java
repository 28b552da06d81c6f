/*
 * Adapts the host's IMgg ad interface to the SG network by forwarding each call to the shared
 * SGAdCtrl singleton. Building an instance initializes that controller with the activity, and the
 * controller also launches a splash screen. Banner, interstitial, video, native and splash calls
 * pass straight through. Listener registration, float icon, navigate paster and the two check
 * methods do nothing. The float icon and paster flags report false, and the lucency flag reports
 * true.
 */
package com.torlavio.sdk.gg.sg;

import android.app.Activity;

import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.IMgg;

public class SGAd implements IMgg {
    /**
     * SGAdCtrl.parseParams must run before this, or init starts the network with a null app ID and
     * showSplash finds no splash ID.
     */
    public SGAd(Activity context) {
        SGAdCtrl.Inst().init(context);
    }

    @Override
    public void setListener(IAdListener ls) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports support for every name, including the methods whose bodies here are empty.
        return true;
    }

    @Override
    public void showBanner(int location) {
        SGAdCtrl.Inst().showBanner(location);
    }

    @Override
    public void hideBanner() {
        SGAdCtrl.Inst().hideBanner();
    }

    @Override
    public boolean getIntersFlag() {
        return SGAdCtrl.Inst().getIntersFlag();
    }

    @Override
    public void showInters() {
        SGAdCtrl.Inst().showInters();
    }

    @Override
    public boolean getIntersVideoFlag() {
        return SGAdCtrl.Inst().getIntersVideoFlag();
    }

    @Override
    public void showIntersVideo() {
        SGAdCtrl.Inst().showIntersVideo();
    }

    @Override
    public void showSplash() {
        SGAdCtrl.Inst().showSplash();
    }

    @Override
    public boolean getVideoFlag() {
        return SGAdCtrl.Inst().getVideoFlag();
    }

    @Override
    public void showVideo() {
        SGAdCtrl.Inst().showVideo();
    }

    @Override
    public boolean getBigNativeFlag() {
        // The interface's "BigNative" naming maps onto the controller's "NativeBig" methods.
        return SGAdCtrl.Inst().getNativeBigFlag();
    }

    @Override
    public void showBigNative() {
        SGAdCtrl.Inst().showNativeBig();
    }

    @Override
    public void hideBigNative() {
        SGAdCtrl.Inst().hideNativeBig();
    }

    @Override
    public void checkBigNative() {

    }

    @Override
    public boolean getNativeIntersFlag() {
        return SGAdCtrl.Inst().getNativeIntersFlag();
    }

    @Override
    public void showNativeInters() {
        SGAdCtrl.Inst().showNativeInters();
    }

    @Override
    public boolean getFloatIconFlag() {
        return false;
    }

    @Override
    public void showFloatIcon(double x, double y) {

    }

    @Override
    public void hideFloatIcon() {

    }

    @Override
    public void showNativeBanner() {
        SGAdCtrl.Inst().showNativeBanner();
    }

    @Override
    public void hideNativeBanner() {
        SGAdCtrl.Inst().hideNativeBanner();
    }

    @Override
    public boolean getNativeLucencyFlag() {
        // This is true even before any lucency ad has loaded, so callers cannot use it to check
        // readiness.
        return true;
    }

    @Override
    public void showNativeLucency(double x, double y) {
        SGAdCtrl.Inst().showNativeLucency(x, y);
    }

    @Override
    public void hideNativeLucency() {
        SGAdCtrl.Inst().hideNativeLucency();
    }

    @Override
    public boolean getNativeSplashFlag() {
        return SGAdCtrl.Inst().getNativeSplashFlag();
    }

    @Override
    public void showNativeSplash() {
        SGAdCtrl.Inst().showNativeSplash();
    }

    @Override
    public boolean getNavigatePasterFlag() {
        return false;
    }

    @Override
    public void showNavigatePaster() {

    }

    @Override
    public void hideNavigatePaster() {

    }

    @Override
    public void reportNavigatePasterClick() {

    }

    @Override
    public void checkBannerNative() {

    }
}
