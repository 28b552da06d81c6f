// Stand-in for the ad network SDK: the splash's after-close view (this stand-in has none).
package com.renberix.sdk.splash;

public interface TBVivaSplashEye {
}
