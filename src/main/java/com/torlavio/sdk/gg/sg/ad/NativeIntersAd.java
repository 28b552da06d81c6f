/*
 * Shows a native interstitial ad in the current activity, either as a template ("express") ad
 * inside an overlay or as a self-rendered layout filled from the ad's data. doInit keeps the
 * activity and registers an SDK listener that copies four pacing settings from MggControl when
 * result code 61 arrives. doLoad stores the loaded data list, and doShow calls canvasView to take
 * its first entry, bind the callbacks and build the matching view tree before attaching it.
 * Exposure, click and dislike callbacks report back through onShow, onClick and hide. For
 * self-rendered ads, isWcModel advances shared counters on each show and decides whether the close
 * button accepts clicks.
 */
package com.torlavio.sdk.gg.sg.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.gg.sg.SGAdCtrl;
import com.torlavio.sdk.gg.sg.SGAdInst;
import com.torlavio.sdk.verify.UToken;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;
import com.renberix.sdk.natives.TBVivaNative;
import com.renberix.sdk.natives.TBVivaNativeContainer;
import com.renberix.sdk.natives.TBVivaNativeData;
import com.renberix.sdk.natives.TBVivaNativeRender;
import com.renberix.sdk.natives.TBVivaNativeRequest;

import java.util.ArrayList;
import java.util.List;

//原生插屏
public class NativeIntersAd extends SGAdInst {
    /**
     * The loader, the ad entry picked for the current show, and the list from the last successful
     * load.
     */
    private TBVivaNative nativeAd;
    private TBVivaNativeData nativeAdData;
    private List<TBVivaNativeData> nativeAdDataList;

    /**
     * The container and its content view are rebuilt on each show; the overlay, ad_container slot
     * and express view are used only for template ads.
     */
    private TBVivaNativeContainer nativeContainer;
    private ViewGroup nativeTemplateView;
    private Activity context;
    private ViewGroup adContainer;
    private View expressAdView;

    /**
     * Pacing settings: all stay 0 until the SDK listener receives result code 61, and a maximum of
     * 0 disables the rule in isWcModel.
     */
    private int nativeIntersIntervalNumber = 0;//插屏显示间隔
    private int nativeIntersStartNumber = 0;//插屏触发开始次数
    private int nativeIntersIntervalTime = 0;//插屏触发间隔时间
    private int nativeIntersMaxNumber = 0;//插屏触发最大次数

    /**
     * Counters kept across shows and read only by isWcModel; lastWcTime is a wall-clock value in
     * milliseconds.
     */
    private int nowShowNumber = 0;
    private int nowIntervalNumber = 0;
    private long lastWcTime = 0;
    private ImageView closeBtn = null;
    private ImageView viewShake = null;

    @Override
    protected void doInit() {
        super.doInit();
        context = MARSDK.getInstance().getContext();
        // The listener reacts only to retcode 61; every other callback is left empty.
        MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
            @Override
            public void onResult(int retcode, String msg) {
                if (retcode == 61){
                    nativeIntersIntervalNumber = MggControl.getInstance().getNativeIntersIntervalNumber();
                    nativeIntersStartNumber = MggControl.getInstance().getNativeIntersStartNumber();
                    nativeIntersIntervalTime = MggControl.getInstance().getNativeIntersIntervalTime();
                    nativeIntersMaxNumber = MggControl.getInstance().getNativeIntersMaxNumber();
                }
            }

            @Override
            public void onSwitchAccount(String uid) {
            }

            @Override
            public void onPayResult(int i, String s) {
            }

            @Override
            public void onAuthResult(UToken token) {

            }

            @Override
            public void onLoginResult(String s) {

            }

            @Override
            public void onRedeemResult(String s) {

            }

            @Override
            public void onLogout() {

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
                List<TBVivaNativeData> nativeADDataList = nativeAd.getNativeADDataList();
                // A null or empty list counts as a failed load, and the list from an earlier
                // success is left in place.
                if (nativeADDataList != null && nativeADDataList.size() > 0) {
                    nativeAdDataList = nativeADDataList;
                    onLoad(true,null);
                }
                else {
                    onLoad(false,"getNativeADDataList is null.");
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
        // canvasView runs on every show, so views are rebuilt from the stored list each time; an
        // empty list leaves nativeAdData as it was.
        super.doShow();
        canvasView(context);
        if(nativeAdData == null){
            onShow(false,"nativeAdData is null");
            return;
        }
        // Template ads reuse the overlay that setExpressAdView attached hidden; success is not
        // reported here but by onADExposed.
        if (nativeAdData.isExpressAd()) {
            Log.d("MARSDK-AD",  "this is expressAd");
            // If the template layout has no "ad_container" view, the show fails.
            if (adContainer == null) {
                onShow(false, "ad_container is null");
                return;
            }
            // Clearing the slot first keeps only the current express view in it.
            adContainer.removeAllViews();
            adContainer.addView(expressAdView);
            nativeTemplateView.setVisibility(View.VISIBLE);
            adContainer.requestLayout();
        }
        else {
            // isWcModel advances its counters on each self-rendered show; when it returns true,
            // the close button ignores taps for this show.
            if (isWcModel()) {
                closeBtn.setClickable(false);
            } else {
                closeBtn.setClickable(true);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The container is added only when it has no parent; canvasView detaches the previous
            // one before making a new one.
            if(nativeContainer.getParent() == null)
                context.addContentView(nativeContainer,params);
        }
    }

    @Override
    protected void doHide() {
        // Both forms are hidden, because only one of them may have been shown; the self-rendered
        // container stays attached but GONE until the next canvasView removes it.
        super.doHide();
        if (nativeContainer != null) {
            nativeContainer.setVisibility(View.GONE);
        }
        if(nativeTemplateView != null && adContainer != null){	//为模板广告
            nativeTemplateView.setVisibility(View.GONE);
            this.adContainer.removeAllViews();
        }
        Log.d("MARSDK-AD", "doHide: ");
        onHide();
    }

    /**
     * Exposure stores the AdInfo, updates the shake hint and reports success; a click reports the
     * click and then hides; a render error reports a failed show.
     */
    private void bindListener(TBVivaNativeData ad) {
        ad.setInteractionListener(new TBVivaNativeData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                info = adInfo;
                Log.d("MARSDK-AD", "NativeIntersAd onADExposed."+adInfo.toString());
                showShakeImage(adInfo);
                onShow(true,null);
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                onClick();
                Log.d("MARSDK-AD", "NativeIntersAd onADClicked");
                hide();
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                Log.d("MARSDK-AD", "NativeIntersAd onADRenderSuccess");
            }

            @Override
            public void onADError(AdInfo adInfo, TBVivaError error) {
                Log.e("MARSDK-AD", "NativeIntersAd onADError."+error.toString());
                onShow(false,error.toString());
            }
        });

        //模板广告 dislike 弹窗
        ad.setDislikeInteractionCallback(MARSDK.getInstance().getContext(), new TBVivaNativeData.DislikeInteractionCallback(){
            @Override
            public void onShow() {
                Log.d("MARSDK-AD","NativeTmpIntersAd setDislikeInteractionCallback onShow");
            }

            // Any dislike choice closes the ad; cancelling the dialog leaves it open.
            @Override
            public void onSelected(int i, String s, boolean enforce) {
                Log.d("MARSDK-AD","onSelected: ");
                hide();
            }

            @Override
            public void onCancel() {
                Log.d("MARSDK-AD","onCancel: ");
            }
        });
    }

    /**
     * Resolves a view id by resource name in the host app's package, so the layouts can come from
     * the app.
     */
    private  View findId(View adView, Context con, String name) {
        return  adView.findViewById(con.getResources().getIdentifier(name, "id", con.getPackageName()));
    }

    private void canvasView(Activity con) {
        // Without loaded data, nothing is built and the caller's null check on nativeAdData
        // decides the outcome.
        if (nativeAdDataList == null || nativeAdDataList.size() <= 0) {
            return;
        }

        else {
            // Only the first entry of the list is ever shown.
            nativeAdData = nativeAdDataList.get(0);
            bindListener(nativeAdData);           //绑定广告位交互类型广告组件
            if (nativeAdData.isExpressAd()) {
                setExpressAdView();
                // render() comes before getExpressAdView() so the express view is read after
                // rendering.
                nativeAdData.render();
                expressAdView = nativeAdData.getExpressAdView();
                Log.d("MARSDK-AD", "该广告ID为模板广告");
            } else {
                // The previous show's container is dropped so that containers do not pile up.
                removeFromParent(nativeContainer);
                nativeContainer = new TBVivaNativeContainer(con);
                LayoutInflater inflater = LayoutInflater.from(con);
                ViewGroup adView = (ViewGroup) inflater.inflate(con.getResources().getIdentifier("mar_sg_native_inter_layout", "layout", con.getPackageName()), null);
                // The renderer hands over the layout inflated above, and renderAdView fills it
                // through setCustomLayout.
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
     * Each call removes the previous template overlay, inflates a new one and attaches it to the
     * activity content hidden (GONE). doShow() makes it visible.
     */
    private void setExpressAdView() {
        removeFromParent(nativeTemplateView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(MARSDK.getInstance().getContext());
        nativeTemplateView = (ViewGroup) inflater.inflate(MARSDK.getInstance().getContext().getResources().getIdentifier("mar_sg_native_template_inters2", "layout", MARSDK.getInstance().getContext().getPackageName()), null);
        ImageView mar_paster_streamer = (ImageView) findId(nativeTemplateView, MARSDK.getInstance().getContext(), "mar_paster_streamer");
        // The cast requires the view's background to be an AnimationDrawable.
        if (mar_paster_streamer != null) {
            ((AnimationDrawable) mar_paster_streamer.getBackground()).start();
        }
        adContainer = (ViewGroup) findId(nativeTemplateView, MARSDK.getInstance().getContext(), "ad_container");
        MARSDK.getInstance().getContext().addContentView(nativeTemplateView, params);
        nativeTemplateView.setVisibility(View.GONE);
    }

    /**
     * Fills the inflated interstitial layout from the ad data and registers its views with the ad
     * for clicks, images and video.
     */
    private void setCustomLayout(View adView, final TBVivaNativeData ad) {
        List<ImageView> imageViews = new ArrayList<>();
        int pattern = ad.getAdPatternType();
        ImageView mar_inters_big_img = (ImageView) findId(adView,context,"mar_inters_big_img");
        imageViews.add(mar_inters_big_img);

        FrameLayout mediaViewLayout = (FrameLayout) findId(adView,context,"mar_inters_custom_container");

        // The cast requires the media container's parent to be a FrameLayout, whose gravity this
        // centres it with.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mediaViewLayout.getLayoutParams();
        lp.gravity = Gravity.CENTER;

        TextView textTitle = (TextView) findId(adView, context, "mar_inters_title");
        if (ad.getTitle() != null && textTitle != null) {
            textTitle.setText(ad.getTitle());
        }
        TextView textDesc = (TextView) findId(adView, context, "mar_inters_desc");
        if (ad.getDesc() != null && textDesc != null) {
            textDesc.setText(ad.getDesc());
        }

        ImageView adIcon = (ImageView) findId(adView, context, "mar_inters_icon_img");
        // The icon is loaded with Glide only when the URL is non-empty; otherwise the layout's own
        // image remains.
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            Glide.with(context.getApplicationContext())
                    .load(ad.getIconUrl()).into(adIcon);
        }

        ImageView adLogo = (ImageView) findId(adView,context,"mar_inters_ad_logo");

        // The platform logo is shown only when the ad supplies a bitmap.
        if(ad.getAdLogo() != null){
            adLogo.setVisibility(View.VISIBLE);
            adLogo.setImageBitmap(ad.getAdLogo());
        }
        else {
            adLogo.setVisibility(View.GONE);
        }

        // Kept in a field because doShow sets its clickability from isWcModel.
        closeBtn = (ImageView) findId(adView,context,"mar_inters_close");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeIntersAd.this.hide();
            }
        });

        // Kept so showShakeImage can toggle it when the ad is exposed.
        viewShake = (ImageView) findId(adView,context,"mar_inters_shake");

        ImageView adDownload = (ImageView) findId(adView,context,"mar_inters_btn_bg");
        ((AnimationDrawable) adDownload.getBackground()).start();

        //可点击的view
        List<View> clickableViews = new ArrayList<>();

        // Only the big image and the icon are registered as click targets; the creative list adds
        // the title, description and button background.
        clickableViews.add(mar_inters_big_img);
        clickableViews.add(adIcon);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(textTitle);
        creativeViewList.add(textDesc);
        creativeViewList.add(adDownload);
        creativeViewList.add(adIcon);
        creativeViewList.add(mar_inters_big_img);

        ad.bindViewForInteraction(
                context,
                adView,
                clickableViews,
                creativeViewList,
                null);

        // The list always holds the big image here, so it is always bound at index 0.
        if (!imageViews.isEmpty()) {
            ad.bindImageViews(context, imageViews, 0);
        }
        // Only pattern type 4 shows and binds the media container; for other types it keeps the
        // visibility set in the layout.
        if(pattern == 4)
        {
            mediaViewLayout.setVisibility(View.VISIBLE);
            ad.bindMediaView(context, mediaViewLayout);
        }
    }

    private void showShakeImage(AdInfo adInfo){
        // The shake hint appears only when the control flag is on and the network name is exactly
        // "csj" or "gdt".
        boolean isShake = SGAdCtrl.Inst().isNativeIntersIsShake()
                && (adInfo.getNetworkName().equals("csj")
                || adInfo.getNetworkName().equals("gdt"));
        Log.d("MARSDK-AD", "NativeInters networkName:"+adInfo.getNetworkName()+" isShake:"+isShake);
        if(viewShake != null){
            viewShake.setVisibility(isShake?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Example with start 3, interval 2, time 0, max 5: shows 1 and 2 return false, show 3 returns
     * true without using up the maximum, shows 4 and 5 raise the interval counter and return
     * false, and show 6 returns true with max down to 4.
     */
    private boolean isWcModel() {
        if(nativeIntersMaxNumber == 0){
            Log.e("MARSDK-AD", "native inters max num is 0 or has achieve max num.");
            return false;
        }
        nowShowNumber++;
        // Reaching the start count returns true without decrementing the maximum or stamping
        // lastWcTime; with a start of 0 this branch never matches.
        if (nowShowNumber == nativeIntersStartNumber) {
            return true;
        }
        if (nowShowNumber < nativeIntersStartNumber){
            Log.e("MARSDK-AD", "native inters start num not achieve.");
            return false;
        }
        if (nowIntervalNumber < nativeIntersIntervalNumber){
            Log.e("MARSDK-AD", "native inters interval num not achieve.");
            nowIntervalNumber ++;
            return false;
        }
        // lastWcTime starts at 0, so the first check after the start count passes on time.
        if(System.currentTimeMillis()-lastWcTime < nativeIntersIntervalTime){
            Log.e("MARSDK-AD", "native inters interval time not achieve.");
            return false;
        }
        // Each counted true uses up one of the maximum; at 0 every later call returns false until
        // new settings arrive.
        nativeIntersMaxNumber = nativeIntersMaxNumber - 1;
        nowIntervalNumber = 0;
        lastWcTime = System.currentTimeMillis();
        return true;
    }
}
