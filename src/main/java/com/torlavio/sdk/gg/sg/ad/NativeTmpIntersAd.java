package com.torlavio.sdk.gg.sg.ad;

/**
 * Template (express) native interstitial. NativeIntersAd already renders template ads into the
 * mar_sg_native_template_inters2 overlay and hides on a dislike selection, so this placement runs
 * that same path over its own position IDs.
 */
public class NativeTmpIntersAd extends NativeIntersAd {
}
