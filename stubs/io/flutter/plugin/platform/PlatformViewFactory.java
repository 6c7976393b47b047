package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

/** Stand-in for the Flutter embedding (not served here): makes the platform views of one type. */
public abstract class PlatformViewFactory {

    /** The engine decodes a view's creation params with createArgsCodec; here they pass in memory. */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
