// Stand-in for the game SDK framework that loads this plug-in: one ad event as placements report it.
package com.torlavio.sdk.gg;

public class AdEvent {
    public enum AdType {
        AdTypeSplash
    }

    public enum InstType {
        banner, nativeBanner, nativeBig, inters, intersVideo, nativeInters, nativeTmpInters, video,
        nativeLucency, nativeSplash, splash
    }

    public AdType type;
    public InstType instType;
    public double ecpm;
    public double revenue;
    public String adEcpmCurrency;
    public String adRevenueCurrency;
    public String adGroup;
    public String adPlugName;
}
