/*
 * Embeds an ad SDK banner in a Flutter platform view. The constructor builds a full-size white
 * RelativeLayout and opens a method channel named after the view id. It then creates the SDK
 * banner and asks it to show into that layout at once. The listener forwards each SDK event to
 * Dart as a method call with a fixed text argument, using the channel field that the constructor
 * sets before the banner is created.
 */
package com.selsalia.flutter_fumi.fumi.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import pro.elrevio.ad.AdSdkBanner;
import pro.elrevio.ad.listener.OnAdSdkBannerListener;

public class BannerView implements PlatformView {

    private final RelativeLayout relativeLayout;
    private Activity activity;
    private MethodChannel channel;
    private AdSdkBanner adSdkBanner;
    /**
     * Field initializers run before the constructor body, so this listener already exists when it
     * is passed to the SDK banner.
     */
    private OnAdSdkBannerListener onAdSdkBannerListener = new OnAdSdkBannerListener() {
        @Override
        public void onError(String msg) {
            // Error and close both drop the banner reference, so after either of them this class
            // holds no SDK banner object.
            adSdkBanner = null;
            Log.e("fumiad", "onError:" + msg);
            channel.invokeMethod("onError", "广告加载失败");
        }

        @Override
        public void onAdShow() {

            Log.e("fumiad", "onAdShow");
            channel.invokeMethod("onAdShow", "广告加载成功");

        }

        @Override
        public void onAdClose() {
            adSdkBanner = null;
            Log.e("fumiad", "onAdClose");
            channel.invokeMethod("onAdClose", "广告关闭");

        }

        @Override
        public void onAdClick() {

            Log.e("fumiad", "onAdClick");
            channel.invokeMethod("onAdClick", "广告点击");

        }

        @Override
        public void onLoaded(View adView) {

            Log.e("fumiad", "onLoaded");
            // Dart receives the name "onAdLoaded" rather than "onLoaded", and the adView argument
            // is not used here.
            channel.invokeMethod("onAdLoaded", "广告加载完成");

        }
    };

    @SuppressWarnings("unchecked")
    BannerView(
            Activity currentActivity,
            BinaryMessenger messenger,
            int id,
            Map<String, Object> params) {

        activity = currentActivity;
        relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setLayoutParams(layoutParams);

        // With id 3 the name becomes "flutter_fumi/banner_3", so the Dart side must use the same
        // id to receive events. It is set before the banner exists, so listener callbacks never
        // see a null channel.
        channel = new MethodChannel(messenger, "flutter_fumi/banner_" + id);
        System.out.println("开始加载bannner:");
        Log.e("开始加载bannner", "222222");


        System.out.println("id");


        // Loading starts while the view is being constructed, and the creation params are not
        // read.
        adSdkBanner = new AdSdkBanner(activity, onAdSdkBannerListener);
        adSdkBanner.showIn(relativeLayout);

    }

    @Override
    public View getView() {
        return relativeLayout;
    }

    @Override
    public void dispose() {

    }


}
