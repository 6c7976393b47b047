package io.flutter.plugin.platform;

import android.view.View;

/** Stand-in for the Flutter embedding (not served here): an Android view that Dart shows. */
public interface PlatformView {

    View getView();

    void dispose();
}
