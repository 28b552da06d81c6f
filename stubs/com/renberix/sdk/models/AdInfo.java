// Stand-in for the ad network SDK: what a served ad tells about itself.
package com.renberix.sdk.models;

public class AdInfo {
    private final String placementId;
    private final String eCPM;
    private final String currency;
    private final String groupId;
    private final String networkName;

    public AdInfo(String placementId, String eCPM, String currency, String groupId, String networkName) {
        this.placementId = placementId;
        this.eCPM = eCPM;
        this.currency = currency;
        this.groupId = groupId;
        this.networkName = networkName;
    }

    public String geteCPM() {
        return eCPM;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", eCPM=" + eCPM + ", currency=" + currency
                + ", groupId=" + groupId + ", networkName=" + networkName + "}";
    }
}
