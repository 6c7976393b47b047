package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding (not served here): a named channel of method calls. */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Handles Dart's calls on this channel; null stops handling them. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /** Calls a method on the Dart side of this channel. */
    public void invokeMethod(String method, Object arguments) {
        messenger.invokeMethod(name, method, arguments);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one call from Dart. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
