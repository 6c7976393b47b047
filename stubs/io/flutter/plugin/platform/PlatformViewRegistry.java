package io.flutter.plugin.platform;

/** Stand-in for the Flutter embedding (not served here): the view types that Dart can open. */
public interface PlatformViewRegistry {

    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
