/*
 * Full-screen activity that loads an SG splash ad into its container and reports each stage to
 * MARSDK as a numbered onAdResult code. A failed load finishes the activity at once. A closed ad
 * finishes it only while it is in the foreground: onPause clears canJumpImmediately and onResume
 * sets it again. This defers finish() until the user returns.
 */
package com.torlavio.sdk.gg.sg;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.utils.ResourceHelper;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;
import com.renberix.sdk.splash.TBVivaSplash;
import com.renberix.sdk.splash.TBVivaSplashEye;
import com.renberix.sdk.splash.TBVivaSplashListener;
import com.renberix.sdk.splash.TBVivaSplashRequest;

public class SplashAdActivity extends Activity {
    private FrameLayout adContainer;

    private String TAG = "MARSDK-sg";
    /**
     * True while the activity is resumed. jumpWhenCanClick also sets it when a close arrives
     * during a pause, so the next onResume finishes the activity.
     */
    public boolean canJumpImmediately = false;
    /**
     * true 直接加载展示
     * false 预加载
     */
    private boolean isLoadAndShow =  true;

    /**
     * 是否进入游戏时调用 splash
     */
    private boolean isGamestart = false;

    /**
     * One event object is reused for every callback, so its type fields are set once and its
     * revenue is zeroed after close.
     */
    private AdEvent adEvent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                ResourceHelper.getIdentifier(this, "R.layout.mar_sg_ad_splash_layout"));
        adContainer = findViewById(
                ResourceHelper.getIdentifier(this, "R.id.mar_sg_splash_container"));

        isGamestart = getIntent().getBooleanExtra("gamestart", false);

        // Must run before loadSplashAd, because every listener callback dereferences adEvent.
        setAdEvent();
        loadSplashAd();
    }

    private void setAdEvent() {
        if(adEvent == null){
            adEvent = new AdEvent();
        }
        adEvent.adPlugName = "sg";
        adEvent.type = AdEvent.AdType.AdTypeSplash;
        adEvent.instType = AdEvent.InstType.splash;
    }

    private void loadSplashAd(){
        TBVivaSplashListener splashAdListener = new TBVivaSplashListener() {
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                Log.d(TAG, "onSplashAdSuccessPresent: on show");
                String eCPM = adInfo.geteCPM();
                double ecpm = 0.0;
                if (!TextUtils.isEmpty(eCPM)) {
                    ecpm = Double.parseDouble(eCPM);
                }
                adEvent.ecpm = ecpm;
                adEvent.revenue = ecpm / 1000 / 100;
                adEvent.adRevenueCurrency = adInfo.getCurrency();
                adEvent.adEcpmCurrency = adInfo.getCurrency();
                adEvent.adGroup = adInfo.getGroupId();
                MARSDK.getInstance().onAdResult(1001, adEvent);
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, TBVivaSplashEye tbVivaSplashEye) {
                Log.d(TAG, "onSplashClosed: true");
                MARSDK.getInstance().onAdResult(1002, adEvent);
                resetAdEvent();
                jumpWhenCanClick();
            }

            @Override
            public void onSplashAdSuccessLoad(String s) {
                Log.d(TAG, "onSplashAdSuccessLoad: true");
                MARSDK.getInstance().onAdResult(1007, adEvent);
            }

            @Override
            public void onSplashAdFailToLoad(TBVivaError tbVivaError, String s) {
                Log.e(TAG, "onSplashAdFailToLoad: " + tbVivaError.toString());
                MARSDK.getInstance().onAdResult(1005, adEvent);
                jumpMainActivity();
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                Log.d(TAG, "onSplashAdClicked: true");
                MARSDK.getInstance().onAdResult(1003, adEvent);
            }
        };

        TBVivaSplashRequest adRequest = new TBVivaSplashRequest(SGAdCtrl.Inst().getSplashPosID(), null, null);
        // 关闭自动隐藏
        adRequest.setDisableAutoHideAd(true);
        TBVivaSplash splashAd = new TBVivaSplash(this, adRequest, splashAdListener);

        if (isLoadAndShow) {
            splashAd.loadAdAndShow(adContainer);
        } else {
             splashAd.loadAdOnly();
        }
    }

    private void resetAdEvent() {
        adEvent.ecpm = 0.0;
        adEvent.revenue = 0.0;
    }

    /**
     * When resumed, it finishes now. When paused, it sets the flag so onResume finishes instead.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            jumpMainActivity();
        } else {
            canJumpImmediately = true;
        }

    }

    private void jumpMainActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A close that arrives while paused is then deferred rather than finishing in the
        // background.
        canJumpImmediately = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A close that arrived while paused left the flag true, so resuming finishes the activity.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }


}
