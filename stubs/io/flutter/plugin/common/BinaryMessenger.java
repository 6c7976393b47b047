package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding (not served here): carries a channel's calls and messages
 * between Android and Dart, in memory rather than encoded.
 */
public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A message from Android to Dart. */
    void invokeMethod(String channel, String method, Object arguments);
}
