package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding (not served here): the standard codec; messages pass in
 * memory here, so it encodes nothing.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
