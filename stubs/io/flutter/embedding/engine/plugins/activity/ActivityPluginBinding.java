package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** Stand-in for the Flutter embedding (not served here): hands a plug-in the host's activity. */
public interface ActivityPluginBinding {

    Activity getActivity();
}
