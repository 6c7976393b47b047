/*
 * Plugin entry point that the Flutter engine attaches. On engine attach it opens the
 * "flutter_fumi" method channel, installs a MethodCallHandlerFM as the channel's handler, and adds
 * that handler to needLife. Every later engine, activity and service lifecycle event is then
 * passed on, in list order, to each LifeAware in that list. Because of this, the handler receives
 * its engine binding before any Activity.
 */
package com.selsalia.flutter_fumi;

import androidx.annotation.NonNull;

import com.selsalia.flutter_fumi.fumi.MethodCallHandlerFM;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.service.ServiceAware;
import io.flutter.embedding.engine.plugins.service.ServicePluginBinding;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

public class FlutterFumiPlugin implements FlutterPlugin, ActivityAware, ServiceAware {
    private MethodChannel fmChannel;
    /**
     * Receivers of the forwarded lifecycle events; onAttachedToEngine adds to this list before its
     * forwarding loop runs.
     */
    private List<LifeAware> needLife = new ArrayList<>();

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

        fmChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_fumi");
        MethodCallHandlerFM methodCallHandlerFM = new MethodCallHandlerFM(fmChannel);
        fmChannel.setMethodCallHandler(methodCallHandlerFM);
        // The handler is added before the loop below so it receives this same onAttachedToEngine
        // call and stores the binding it later needs to register platform views.
        needLife.add(methodCallHandlerFM);
        for (LifeAware lifeAware : needLife) {
            lifeAware.onAttachedToEngine(flutterPluginBinding);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // The handler is removed from the channel first, so Dart calls stop reaching it before the
        // listeners hear of the detach.
        fmChannel.setMethodCallHandler(null);
        for (LifeAware lifeAware : needLife) {
            lifeAware.onDetachedFromEngine(binding);
        }
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        for (LifeAware lifeAware : needLife) {
            lifeAware.onAttachedToActivity(binding);
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        for (LifeAware lifeAware : needLife) {
            lifeAware.onDetachedFromActivityForConfigChanges();
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        for (LifeAware lifeAware : needLife) {
            lifeAware.onReattachedToActivityForConfigChanges(binding);
        }
    }

    @Override
    public void onDetachedFromActivity() {
        for (LifeAware lifeAware : needLife) {
            lifeAware.onDetachedFromActivity();
        }
    }

    @Override
    public void onAttachedToService(ServicePluginBinding binding) {
        for (LifeAware lifeAware : needLife) {
            lifeAware.onAttachedToService(binding);
        }
    }

    @Override
    public void onDetachedFromService() {
        for (LifeAware lifeAware : needLife) {
            lifeAware.onDetachedFromService();
        }
    }
}
