/*
 * Shows a self-rendered native ad as a small floating view, placed at fractions lucencyPosX and
 * lucencyPosY of the screen size, and shows it again every 30 seconds. doLoad stores the loaded
 * data list; doShow has canvasView build a fresh container from the first entry, attaches it and
 * starts a 30-second timer. When the timer fires, the runnable reports a hide and calls show()
 * again. A click or the close button only hides the container and restarts the timer, while doHide
 * stops the cycle. Activity pause and resume callbacks cancel the timer and re-post it with the
 * time that was left.
 */
package com.torlavio.sdk.gg.sg.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.base.IActivityCallback;
import com.torlavio.sdk.gg.sg.SGAdInst;
import com.torlavio.sdk.log.Log;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;
import com.renberix.sdk.natives.TBVivaNative;
import com.renberix.sdk.natives.TBVivaNativeContainer;
import com.renberix.sdk.natives.TBVivaNativeData;
import com.renberix.sdk.natives.TBVivaNativeRender;
import com.renberix.sdk.natives.TBVivaNativeRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//原生自渲染透明
public class NativeLucencyAd extends SGAdInst {
    private TBVivaNative nativeAd;
    private TBVivaNativeData nativeAdData;
    private List<TBVivaNativeData> nativeAdDataList;
    private TBVivaNativeContainer nativeContainer;
    private Activity context;
    /**
     * Wall-clock milliseconds of the last pause while showing; 0 means there has been no pause
     * yet.
     */
    private long lastPauseTime;
    /**
     * True from a successful doShow until doHide; the pause and resume handling runs only while it
     * is set.
     */
    private boolean isshow=false;
    /**
     * Each firing reports a hide and asks for a new show, which rebuilds the view from the stored
     * list.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(runnable);
            onHide();
            show();
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this instance.
     */
    Handler handler = new Handler();
    @Override
    protected void doInit() {
        super.doInit();
        context = MARSDK.getInstance().getContext();

        MARSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onStart() {

            }
            @Override
            public void onRestart() {

            }
            // Example: paused for 12 s gives awayTime 12000, so the refresh runs 18000 ms after
            // resume; after 45 s away it runs at once.
            @Override
            public void onResume() {
                if(isshow)
                {
                    if(handler!=null && lastPauseTime!=0)
                    {
                        long currentTime=Calendar.getInstance().getTime().getTime();
                        long awayTime=currentTime-lastPauseTime;
                        if(awayTime<=30000)    // 当前为小于30秒的后台切换，计算需要展示的新间隔时间
                        {
                            handler.postDelayed(runnable,30000-awayTime);
                        }
                        else                // 当前为超过30秒后台切换，直接展示
                        {
                            handler.postDelayed(runnable,0);
                        }
                    }
                }
            }
            @Override
            public void onStop() {
            }
            // Records when the pause happened and cancels the pending refresh so it cannot fire in
            // the background.
            @Override
            public void onPause() {
                if(isshow)
                {
                    if(handler!=null)
                    {
                        lastPauseTime=Calendar.getInstance().getTime().getTime();
                        handler.removeCallbacks(runnable);
                    }
                }
            }
            @Override
            public void onDestroy() {

            }
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
            }
            @Override
            public void onNewIntent(Intent intent) {
            }
            @Override
            public void onBackPressed() {
            }
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }
            @Override
            public void attachBaseContext(Context newBase) {
            }
            @Override
            public void onCreate() {

            }

        });
    }

    @Override
    protected void doLoad(String adUnitId) {
        super.doLoad(adUnitId);
        TBVivaNativeRequest request = new TBVivaNativeRequest(adUnitId,null,1,null);
        nativeAd = new TBVivaNative(MARSDK.getInstance().getContext(), request);
        nativeAd.loadAd(new TBVivaNative.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String adUnitId) {
                // As in the interstitial, a null or empty list fails the load and leaves any
                // earlier list unchanged.
                List<TBVivaNativeData> nativeADDataList = nativeAd.getNativeADDataList();
                if (nativeADDataList != null && nativeADDataList.size() > 0) {
                    NativeLucencyAd.this.nativeAdDataList = nativeADDataList;
                    onLoad(true,null);
                }
                else {
                    onLoad(false,null);
                }
            }

            @Override
            public void onError(TBVivaError error, String adUnitId) {
                onLoad(false,error.toString());
            }
        });
    }

    @Override
    protected void doShow() {
        super.doShow();
        canvasView(context);
        // Only self-rendered ads are supported here; for template ads canvasView builds no new
        // container, so the show is refused.
        if(nativeAdData.isExpressAd()) {
            Log.d("MARSDK-AD", "原生自渲染透明参数错误");
            onShow(false, "native ad is express");
            return;
        }
        // The view wraps its content and is placed by top and left margins: with widthPixels 1080
        // and lucencyPosX 0.5, the left margin is 540.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Application application = MARSDK.getInstance().getApplication();
        WindowManager wm = (WindowManager)application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int x=(int)(dm.widthPixels*lucencyPosX);
        int y =(int)(dm.heightPixels*lucencyPosY);
        params.setMargins(x,y,0,0);
        // canvasView detached any previous container, so the new one is normally added here.
        if(nativeContainer.getParent() == null)
            context.addContentView(nativeContainer,params);
        // Success is reported right away, and again with the ad info when onADExposed fires.
        onShow(true,null);
        isshow=true;
        // Removing the callback first keeps only one refresh pending.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,30000);
    }

    @Override
    protected void doHide() {
        super.doHide();
        // Cancelling the timer and clearing isshow ends the refresh cycle and stops the pause and
        // resume rescheduling.
        handler.removeCallbacks(runnable);
        isshow=false;
        if(nativeContainer!=null)
        {
            nativeContainer.setVisibility(View.GONE);
            removeFromParent(nativeContainer);
        }
        onHide();
    }
    /**
     * Hides the view but keeps the cycle going: the refresh rebuilds and shows it again after 30
     * seconds.
     */
    private void setViewGone()
    {
        if(nativeContainer!=null)
        {
            nativeContainer.setVisibility(View.GONE);
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable,30000);

        }
    }
    private void bindListener(TBVivaNativeData ad) {
        ad.setInteractionListener(new TBVivaNativeData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                info = adInfo;
                Log.d("MARSDK-AD", "----------onADExposed----------");
                onShow(true,adInfo.toString());
            }

            // A click hides the view until the next refresh instead of ending the ad.
            @Override
            public void onADClicked(AdInfo adInfo) {
                onClick();
                Log.d("MARSDK-AD", "----------onADClicked----------");
                setViewGone();
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                Log.d("MARSDK-AD", "----------onADRenderSuccess----------");
            }

            @Override
            public void onADError(AdInfo adInfo, TBVivaError error) {
                onShow(false,error.toString());
            }
        });
    }

    private  View findId(View adView, Context con, String name) {
        return  adView.findViewById(con.getResources().getIdentifier(name, "id", con.getPackageName()));
    }

    /**
     * Builds a new self-rendered container from the first loaded entry, dropping the old container
     * if it is still attached.
     */
    private void canvasView(Activity con) {
        if (nativeAdDataList == null || nativeAdDataList.size() <= 0) {
            return;
        }
        else {
            nativeAdData = nativeAdDataList.get(0);
            bindListener(nativeAdData);           //绑定广告位交互类型广告组件
            if(nativeContainer!=null)
            {
                // Only an attached container is emptied, detached and cleared; an unattached one
                // is simply replaced below.
                if(nativeContainer.getParent()!= null)
                {
                    nativeContainer.removeAllViews();
                    removeFromParent(nativeContainer);
                    nativeContainer = null;
                }
            }
            // Template ads get no container here, and doShow rejects them.
            if (!nativeAdData.isExpressAd()) {
                nativeContainer = new TBVivaNativeContainer(con);
                LayoutInflater inflater = LayoutInflater.from(con);
                ViewGroup adView = (ViewGroup) inflater.inflate(con.getResources().getIdentifier("mar_sg_ad_lucency_native", "layout", con.getPackageName()), null);
                nativeAdData.connectAdToView(con, nativeContainer, new TBVivaNativeRender() {
                    @Override
                    public View createView(Context context, int i) {
                        return adView;
                    }
                    @Override
                    public void renderAdView(View view, TBVivaNativeData tbVivaNativeData) {
                        view.setVisibility(View.VISIBLE);
                        setCustomLayout(view, tbVivaNativeData);
                    }
                });
            }
        }
    }

    /**
     * Fills the floating layout with the icon and platform logo, wires the close button and
     * registers the click targets.
     */
    private void setCustomLayout(View adView, final TBVivaNativeData ad) {
        //广告图标
        ImageView adIcon = (ImageView) findId(adView,context,"mar_lucency_img");
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            Glide.with(context.getApplicationContext())
                    .load(ad.getIconUrl()).into(adIcon);
        }

        ImageView adLogo = (ImageView) findId(adView,context,"mar_lucency_logo");
        if(ad.getAdLogo() != null){
            adLogo.setVisibility(View.VISIBLE);
            adLogo.setImageBitmap(ad.getAdLogo());
        }
        else
        {
            adLogo.setVisibility(View.GONE);
        }
        // Closing hides the view only until the next 30-second refresh.
        ImageView closeAd = (ImageView) findId(adView,context,"mar_lucency_close");
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewGone();
            }
        });
        //可点击的view
        View ad_click_view = findId(adView,context,"mar_lucency_linlay");

        // The container view and the icon take clicks; only the icon is listed as a creative view.
        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(ad_click_view);
        clickableViews.add(adIcon);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(adIcon);

        ad.bindViewForInteraction(
                context,
                adView,
                clickableViews,
                creativeViewList,
                null);
    }
}
