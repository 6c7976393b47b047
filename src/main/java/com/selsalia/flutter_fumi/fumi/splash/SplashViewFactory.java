/*
 * Creates a SplashView for each splash platform view Dart asks for, handing it the activity and
 * messenger this factory was built with, plus the view id and the creation arguments.
 */
package com.selsalia.flutter_fumi.fumi.splash;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class SplashViewFactory extends PlatformViewFactory {

    private final Activity activity;
    private final BinaryMessenger messenger;

    public SplashViewFactory(Activity activity, BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.activity = activity;
        this.messenger = messenger;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // The context passed in is ignored and the stored activity is used instead. Arguments
        // decoded by StandardMessageCodec arrive as a Map or as null, and the cast passes either
        // through unchecked.
        return new SplashView(activity, messenger, viewId, (Map<String, Object>) args);
    }
}
