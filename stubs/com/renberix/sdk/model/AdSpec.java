// Stand-in for the ad network SDK: the spec of one network's ad slot that the adapter table reads.
package com.renberix.sdk.model;

public class AdSpec {
    private final int channelId;
    private final String channelName;
    private final int adType;
    private final int renderType;
    private final boolean customAdapter;
    private final String customAdapterClassName;
    private final String customInitClassName;

    public AdSpec(int channelId, String channelName, int adType, int renderType, boolean customAdapter,
                  String customAdapterClassName, String customInitClassName) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.adType = adType;
        this.renderType = renderType;
        this.customAdapter = customAdapter;
        this.customAdapterClassName = customAdapterClassName;
        this.customInitClassName = customInitClassName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getAdType() {
        return adType;
    }

    public int getRenderType() {
        return renderType;
    }

    public boolean isCustomAdapter() {
        return customAdapter;
    }

    public String getCustomAdapterClassName() {
        return customAdapterClassName;
    }

    public String getCustomInitClassName() {
        return customInitClassName;
    }
}
