/*
 * Hosts an ad SDK splash ad inside a Flutter platform view. The constructor creates a full-size
 * white RelativeLayout and opens a method channel named from the view id. It then passes the
 * layout and a listener to AdSdkS_jhg and calls show before returning. Only the onComplete
 * callback sends anything to Dart; the other callbacks just print to standard output.
 */
package com.selsalia.flutter_fumi.fumi.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import pro.elrevio.ad.AdSdkS_jhg;
import pro.elrevio.ad.listener.OnAdSdkSplashListener;

public class SplashView implements PlatformView {

    private final RelativeLayout relativeLayout;
    private Activity activity;
    private MethodChannel channel ;

    @SuppressWarnings("unchecked")
    SplashView(Activity currentActivity, BinaryMessenger messenger, int id, Map<String, Object> params) {

        activity = currentActivity;
        relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundColor(Color.WHITE);

        // With id 0 the name is "flutter_fumi/splash_0", and the Dart side must listen on the same
        // name.
        channel = new MethodChannel(messenger, "flutter_fumi/splash_" + id);
        OnAdSdkSplashListener onAdSdkSplashListener = new OnAdSdkSplashListener() {

            @Override
            public void onAdShow() {
                System.out.println("开屏展示:");
            }

            @Override
            public void onAdClick() {

                System.out.println("开屏点击");

            }

            @Override
            public void onComplete(Boolean isAlreadyDismiss, String msg) {
                System.out.println("开屏结束");
                channel.invokeMethod("onComplete", "开屏结束");

            }

            @Override
            public void onAdLoaded() {
                System.out.println("开屏加载");
            }
        };
        System.out.println("开屏加载111111111111");
        // The SDK object lives only in this local variable, so no field of this view refers to it
        // after the constructor returns.
        AdSdkS_jhg splashAD = new AdSdkS_jhg(activity, relativeLayout, onAdSdkSplashListener);
        splashAD.show();
        System.out.println("开屏加载2222222222222");
    }

    @Override
    public View getView() {
        // The same layout instance is returned on every call.
        return relativeLayout;
    }

    @Override
    public void dispose() {

    }


}
