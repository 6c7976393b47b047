/*
 * Mirrors the Flutter plugin, activity and service lifecycle callbacks, so FlutterFumiPlugin can
 * pass each event to helper objects that implement this same set of methods.
 */
package com.selsalia.flutter_fumi;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.service.ServicePluginBinding;

public interface LifeAware {

    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding);

    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding);

    /**
     * Flutter runs this after onAttachedToEngine, so implementations can use an engine binding
     * they stored there.
     */
    public void onAttachedToActivity(ActivityPluginBinding binding);

    public void onDetachedFromActivityForConfigChanges();

    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    public void onDetachedFromActivity();

    public void onAttachedToService(ServicePluginBinding binding);

    public void onDetachedFromService();
}
