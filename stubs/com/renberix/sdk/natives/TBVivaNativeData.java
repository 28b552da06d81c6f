// Stand-in for the ad network SDK: one served native ad. A self-rendered one is drawn by the app
// through connectAdToView; a template (express) one is a placeholder view with a dislike control.
// Clicks on the bound views report a click; the exposure is reported when the ad's view is
// attached to a window.
package com.renberix.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.TBVivaPlaceholder;
import com.renberix.sdk.models.AdInfo;

import java.util.List;

public class TBVivaNativeData {
    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, TBVivaError error);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    /** Pattern type of a plain image ad; 4 would be a video. */
    public static final int PATTERN_IMAGE = 1;

    private final Context context;
    private final AdInfo info;
    private final boolean express;
    private NativeAdInteractionListener listener;
    private DislikeInteractionCallback dislikeCallback;
    private View expressAdView;

    TBVivaNativeData(Context context, AdInfo info, boolean express) {
        this.context = context;
        this.info = info;
        this.express = express;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public boolean isExpressAd() {
        return express;
    }

    public String getTitle() {
        return "Stand-in ad";
    }

    public String getDesc() {
        return "A placeholder served by the ad SDK stand-in";
    }

    public String getIconUrl() {
        return "";
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public void connectAdToView(Activity activity, TBVivaNativeContainer container, TBVivaNativeRender render) {
        View view = render.createView(activity, getAdPatternType());
        container.removeAllViews();
        container.addView(view);
        render.renderAdView(view, this);
        listener.onADRenderSuccess(info, view, view.getWidth(), view.getHeight());
    }

    public void bindViewForInteraction(Context context, View adView, List<View> clickableViews,
                                       List<View> creativeViews, View dislikeView) {
        for (View view : clickableViews) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked(info);
                    }
                });
            }
        }
        reportExposureOnAttach(adView);
    }

    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        for (ImageView imageView : imageViews) {
            if (imageView != null) {
                imageView.setImageDrawable(new ColorDrawable(TBVivaPlaceholder.AD_COLOR));
            }
        }
    }

    public void bindMediaView(Context context, ViewGroup mediaLayout) {
        mediaLayout.removeAllViews();
        mediaLayout.addView(TBVivaPlaceholder.create(context, "media_ad", TBVivaPlaceholder.AD_COLOR));
    }

    /** Builds the template view: the ad with a dislike control in its corner. */
    public void render() {
        FrameLayout view = new FrameLayout(context);
        view.addView(TBVivaPlaceholder.create(context, "express_ad", TBVivaPlaceholder.AD_COLOR),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 400));
        View dislike = TBVivaPlaceholder.create(context, "dislike", TBVivaPlaceholder.DISLIKE_COLOR);
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "not interested", false);
            }
        });
        view.addView(dislike, new FrameLayout.LayoutParams(60, 60));
        view.findViewWithTag("express_ad").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked(info);
            }
        });
        reportExposureOnAttach(view);
        expressAdView = view;
        listener.onADRenderSuccess(info, view, 0, 400);
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    private void reportExposureOnAttach(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADExposed(info);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
