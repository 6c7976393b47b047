/*
 * Handles Dart calls on the flutter_fumi channel and drives the ad SDK. init requests missing
 * permissions and starts the SDK, and showSplashAD lays a splash ad over the current Activity. The
 * full-screen, reward and showChaping paths show ads and send their listener events back to Dart
 * as dartCallBack invocations. Lifecycle order matters: onAttachedToEngine stores the plugin
 * binding, then onAttachedToActivity stores the Activity and registers the splash and banner view
 * factories, and every show method uses that Activity. init and showSplashAD answer Dart only when
 * the SDK reports back, and the other show methods answer at once.
 */
package com.selsalia.flutter_fumi.fumi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selsalia.flutter_fumi.LifeAware;
import com.selsalia.flutter_fumi.fumi.banner.BannerViewFactory;
import com.selsalia.flutter_fumi.fumi.splash.SplashViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.service.ServicePluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pro.elrevio.ad.AdSdk;
import pro.elrevio.ad.AdSdkDialogCustom;
import pro.elrevio.ad.AdSdkFullScreen;
import pro.elrevio.ad.AdSdkReward;
import pro.elrevio.ad.AdSdkS_jhg;
import pro.elrevio.ad.listener.OnAdSdkDialogListener;
import pro.elrevio.ad.listener.OnAdSdkFullScreenListener;
import pro.elrevio.ad.listener.OnAdSdkRewardListener;
import pro.elrevio.ad.listener.OnAdSdkSplashListener;

public class MethodCallHandlerFM implements MethodChannel.MethodCallHandler, LifeAware {

    /**
     * Used both to receive Dart calls and, through callBack, to invoke dartCallBack on the Dart
     * side.
     */
    private MethodChannel channel;


    /**
     * Set on activity attach and again on reattach after a configuration change; it stays null
     * until the first attach.
     */
    private Activity activity;

    /**
     * Holds the dialog ad from showChaping; each call replaces it, and the value is set to null
     * when that ad closes.
     */
    AdSdkDialogCustom adSdkDialog;

    /**
     * Stored on engine attach; onAttachedToActivity reads it to reach the platform view registry
     * and the binary messenger.
     */
    private FlutterPlugin.FlutterPluginBinding pluginBinding;

    public MethodCallHandlerFM(MethodChannel channel) {
        this.channel = channel;

    }

    /**
     * Collects READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE when they are not yet granted and asks
     * for both in one request with request code 1. The request does not wait for the user's
     * answer, so init goes on to the SDK call at once.
     */
    public void handlePermissions() {
        // 一次只能请求一组权限，未授予的一起请求
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Skips the request when the list is empty, for example when both permissions are already
        // granted.
        if (!permissions.isEmpty()) {
            /**
             * 请求权限
             */
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        pluginBinding = flutterPluginBinding;

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }

    /**
     * Needs onAttachedToEngine to have run first, because pluginBinding supplies the view registry
     * and the messenger. Both factories get the Activity captured at this moment.
     */
    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        //获取当前Activity的方法
        activity = binding.getActivity();
        //注册一个View, 这一步是绑定View
        pluginBinding.getPlatformViewRegistry()
                .registerViewFactory("flutter_fumi/splash", new SplashViewFactory(activity, pluginBinding.getBinaryMessenger()));
        pluginBinding.getPlatformViewRegistry()
                .registerViewFactory("flutter_fumi/banner", new BannerViewFactory(activity, pluginBinding.getBinaryMessenger()));

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Only the Activity is refreshed here; the view factories are not registered again and
        // keep the Activity they were built with.
        activity = binding.getActivity();

    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onAttachedToService(ServicePluginBinding binding) {

    }

    @Override
    public void onDetachedFromService() {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

        // Method names must match exactly: the three show names carry the "flutter_fumi/" prefix,
        // while init and showSplashAD do not. Any other name gets notImplemented.
        switch (call.method) {
            case "init":
                this.init(call.argument("appID"), result);
                break;
            case "showSplashAD":
                this.showSplashAD(call.argument("codeID"), result);
                break;
            // These cases answer success right after starting the ad; later ad events reach Dart
            // separately through dartCallBack.
            case "flutter_fumi/showFullScreenVideo":
                this.showFullScreenVideo();
                result.success(null);
                break;
            case "flutter_fumi/showRewardVideo":
                this.showRewardVideo();
                result.success(null);
                break;
            case "flutter_fumi/showChaping":
                this.showChaping();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    /**
     * Sends one SDK event to Dart, for example the map {type: "rewardVideoOnAdShow", callback_id:
     * "222"}. Every caller in this class passes the same callback_id.
     */
    public void callBack(String type, String callback_id) {
        channel.invokeMethod("dartCallBack", new HashMap<String, Object>() {{
            put("type", type);
            put("callback_id", callback_id);
        }});
    }

    /**
     * Uses activity for both the permission check and the SDK init. The Dart result completes only
     * when the SDK reports back: success with null, or an error with code init_failed.
     */
    public void init(String appID, MethodChannel.Result result) {
        handlePermissions();
        AdSdk.init(activity.getApplication(), appID, new AdSdk.OnAdSdkInitListener() {
            @Override
            public void onSuccess() {
                result.success(null);
            }

            @Override
            public void onFailed() {
                result.error("init_failed", "广告初始化失败", null);
            }
        });
    }


    public void showSplashAD(String codeID, MethodChannel.Result result) {
        // 开屏盖在当前页面上，结束后移除
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A new container is made for each call and sized MATCH_PARENT, so the splash covers the
        // whole content area until onComplete removes it.
        FrameLayout container = new FrameLayout(activity);
        content.addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        new AdSdkS_jhg(activity, container, new OnAdSdkSplashListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            // The only place that completes the Dart call: it removes the overlay and answers
            // success whatever isAlreadyDismiss or msg say.
            @Override
            public void onComplete(Boolean isAlreadyDismiss, String msg) {
                content.removeView(container);
                result.success(null);
            }

            @Override
            public void onAdLoaded() {
            }
        }).show();
    }

    /**
     * Only the show and close events go to Dart, as fullscreenVideoOnAdShow and
     * fullscreenVideoOnAdClose; load, cache, click and error events are dropped. The ad object
     * lives only in a local variable.
     */
    public void showFullScreenVideo() {

        OnAdSdkFullScreenListener onAdSdkFullScreenListener = new OnAdSdkFullScreenListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdShow() {
                callBack("fullscreenVideoOnAdShow", "222");
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                callBack("fullscreenVideoOnAdClose", "222");
            }

            @Override
            public void onError(String message) {

            }
        };
        AdSdkFullScreen adSdkFullScreen = new AdSdkFullScreen(activity, onAdSdkFullScreenListener);
        adSdkFullScreen.show();
    }


    // 静态的激励广告回调通过这个实例转发到 Dart
    static MethodCallHandlerFM methodCallHandlerFM;

    /**
     * Stores this instance in the static field before creating the ad, because the static listener
     * has no outer instance and sends every event through that field. The most recent caller
     * receives all later reward events.
     */
    public void showRewardVideo() {
        methodCallHandlerFM = this;

        adSdkReward = new AdSdkReward(activity, onAdSdkRewardListener);
        adSdkReward.show();
    }

    /**
     * The reward ad currently shown; onAdClose clears it, and another showRewardVideo call
     * overwrites it.
     */
    static AdSdkReward adSdkReward;

    /**
     * One static listener shared by every reward ad. Each event prints a log line and is sent to
     * Dart as rewardVideo plus the event name, so onReward becomes rewardVideoOnReward.
     */
    static OnAdSdkRewardListener onAdSdkRewardListener = new OnAdSdkRewardListener() {
        @Override
        public void onAdLoad() {
            System.out.println("激励广告onAdLoad");
            methodCallHandlerFM.callBack("rewardVideoOnAdLoad", "222");
        }

        @Override
        public void onVideoCached() {
            System.out.println("激励广告onVideoCached");
            methodCallHandlerFM.callBack("rewardVideoOnVideoCached", "222");
        }

        @Override
        public void onAdShow() {
            System.out.println("激励广告onAdShow");
            methodCallHandlerFM.callBack("rewardVideoOnAdShow", "222");
        }

        @Override
        public void onVideoComplete() {
            System.out.println("激励广告onVideoComplete");
            methodCallHandlerFM.callBack("rewardVideoOnVideoComplete", "222");
        }

        @Override
        public void onReward() {
            System.out.println("激励广告onReward");
            methodCallHandlerFM.callBack("rewardVideoOnReward", "222");
        }

        @Override
        public void onAdClose(boolean b) {
            System.out.println("激励广告onAdClose");
            methodCallHandlerFM.callBack("rewardVideoOnAdClose", "222");
            // Close is the only event that drops the static reference to the reward ad.
            adSdkReward = null;
        }

        @Override
        public void onAdClick() {
            System.out.println("激励广告onAdClick");
            methodCallHandlerFM.callBack("rewardVideoOnAdClick", "222");
        }

        @Override
        public void onError(String s) {
            System.out.println("激励广告onError");
            methodCallHandlerFM.callBack("rewardVideoOnError", "222");
        }
    };

    /**
     * Shows an AdSdkDialogCustom with sound turned off, and reports load, show, click, error and
     * close to Dart under the chaping prefix, such as chapingOnAdClose.
     */
    public void showChaping() {


        OnAdSdkDialogListener onAdSdkDialogListener = new OnAdSdkDialogListener() {

            @Override
            public void onLoaded() {
                callBack("chapingOnAdLoad", "222");
            }

            @Override
            public void onAdShow() {
                callBack("chapingOnAdShow", "222");
            }

            @Override
            public void onAdClick() {
                callBack("chapingOnAdClick", "222");
            }

            @Override
            public void onError(String s) {
                callBack("chapingOnError", "222");
            }

            @Override
            public void onAdClose() {


                callBack("chapingOnAdClose", "222");
                // Clears the field so the closed dialog is no longer referenced.
                if (adSdkDialog != null) {
                    adSdkDialog = null;
                }

            }
        };
        adSdkDialog = new AdSdkDialogCustom(activity, onAdSdkDialogListener);
        adSdkDialog.setHasVoice(false);
        adSdkDialog.show();


    }
}
