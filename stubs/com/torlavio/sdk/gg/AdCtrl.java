// Stand-in for the game SDK framework that loads this plug-in: the base of a channel's ad
// controller. It creates, inits and loads one placement per configured ID list and routes the
// game's IMgg calls to them.
package com.torlavio.sdk.gg;

import android.util.Log;

import com.torlavio.sdk.gg.AdEvent.InstType;

import java.util.EnumMap;
import java.util.Map;

public abstract class AdCtrl {
    private static final String TAG = "MARSDK-AdCtrl";

    protected String[] bannerIdList;
    protected String[] intersIdList;
    protected String[] intersVideoIdList;
    protected String[] nativeBannerIdList;
    protected String[] nativeBigIdList;
    protected String[] nativeIntersIdList;
    protected String[] nativeTmpIntersIdList;
    protected String[] videoIdList;
    protected String[] nativeLucencyIdList;
    protected String[] nativeSplashIdList;

    private final Map<InstType, AdInst> ads = new EnumMap<>(InstType.class);

    protected abstract AdInst genAd(InstType type);

    protected void initAd() {
        ads.clear();
        for (InstType type : InstType.values()) {
            String[] ids = idList(type);
            if (ids == null || ids.length == 0) {
                continue;
            }
            AdInst ad = genAd(type);
            if (ad == null) {
                continue;
            }
            ads.put(type, ad);
            ad.init(type, ids);
            ad.load();
        }
    }

    private String[] idList(InstType type) {
        switch (type) {
            case banner: return bannerIdList;
            case inters: return intersIdList;
            case intersVideo: return intersVideoIdList;
            case nativeBanner: return nativeBannerIdList;
            case nativeBig: return nativeBigIdList;
            case nativeInters: return nativeIntersIdList;
            case nativeTmpInters: return nativeTmpIntersIdList;
            case video: return videoIdList;
            case nativeLucency: return nativeLucencyIdList;
            case nativeSplash: return nativeSplashIdList;
            default: return null;
        }
    }

    private AdInst get(InstType type) {
        AdInst ad = ads.get(type);
        if (ad == null) {
            Log.d(TAG, "no " + type + " placement: its IDs are not set");
        }
        return ad;
    }

    private boolean isLoaded(InstType type) {
        AdInst ad = ads.get(type);
        return ad != null && ad.isLoaded();
    }

    private void show(InstType type) {
        AdInst ad = get(type);
        if (ad != null) {
            ad.show();
        }
    }

    private void hide(InstType type) {
        AdInst ad = get(type);
        if (ad != null) {
            ad.hide();
        }
    }

    public void showSplash() {
    }

    public void showBanner(int pos) {
        AdInst ad = get(InstType.banner);
        if (ad != null) {
            ad.showPos = pos;
            ad.show();
        }
    }

    public void hideBanner() {
        hide(InstType.banner);
    }

    public boolean getIntersFlag() {
        return isLoaded(InstType.inters);
    }

    public void showInters() {
        show(InstType.inters);
    }

    public boolean getIntersVideoFlag() {
        return isLoaded(InstType.intersVideo);
    }

    public void showIntersVideo() {
        show(InstType.intersVideo);
    }

    public boolean getVideoFlag() {
        return isLoaded(InstType.video);
    }

    public void showVideo() {
        show(InstType.video);
    }

    public boolean getNativeBigFlag() {
        return isLoaded(InstType.nativeBig);
    }

    public void showNativeBig() {
        show(InstType.nativeBig);
    }

    public void hideNativeBig() {
        hide(InstType.nativeBig);
    }

    public boolean getNativeIntersFlag() {
        return isLoaded(InstType.nativeInters) || isLoaded(InstType.nativeTmpInters);
    }

    /** A loaded self-rendered native interstitial goes first, else the template one. */
    public void showNativeInters() {
        show(isLoaded(InstType.nativeInters) ? InstType.nativeInters : InstType.nativeTmpInters);
    }

    public void showNativeBanner() {
        show(InstType.nativeBanner);
    }

    public void hideNativeBanner() {
        hide(InstType.nativeBanner);
    }

    public void showNativeLucency(double x, double y) {
        AdInst ad = get(InstType.nativeLucency);
        if (ad != null) {
            ad.lucencyPosX = x;
            ad.lucencyPosY = y;
            ad.show();
        }
    }

    public void hideNativeLucency() {
        hide(InstType.nativeLucency);
    }

    public boolean getNativeSplashFlag() {
        return isLoaded(InstType.nativeSplash);
    }

    public void showNativeSplash() {
        show(InstType.nativeSplash);
    }
}
