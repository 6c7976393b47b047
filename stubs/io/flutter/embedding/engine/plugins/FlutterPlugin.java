package io.flutter.embedding.engine.plugins;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

/** Stand-in for the Flutter embedding (not served here): a plug-in that the engine attaches. */
public interface FlutterPlugin {

    void onAttachedToEngine(@NonNull FlutterPluginBinding binding);

    void onDetachedFromEngine(@NonNull FlutterPluginBinding binding);

    /** What the engine hands a plug-in: its messenger and its platform view registry. */
    class FlutterPluginBinding {
        private final BinaryMessenger binaryMessenger;
        private final PlatformViewRegistry platformViewRegistry;

        public FlutterPluginBinding(BinaryMessenger binaryMessenger, PlatformViewRegistry platformViewRegistry) {
            this.binaryMessenger = binaryMessenger;
            this.platformViewRegistry = platformViewRegistry;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public PlatformViewRegistry getPlatformViewRegistry() {
            return platformViewRegistry;
        }
    }
}
