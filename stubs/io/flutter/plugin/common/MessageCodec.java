package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding (not served here): a codec of Dart's messages. */
public interface MessageCodec<T> {
}
