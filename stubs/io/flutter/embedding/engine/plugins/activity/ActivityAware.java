package io.flutter.embedding.engine.plugins.activity;

/** Stand-in for the Flutter embedding (not served here): a plug-in that wants the host's activity. */
public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
