package io.flutter.embedding.engine;

import android.app.Activity;
import android.view.ViewGroup;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter engine and its Dart side (not served here): it attaches plug-ins to
 * itself and to an activity, calls channel methods and opens platform views as Dart would, and
 * prints and keeps every message that reaches Dart, answers included.
 */
public class FlutterEngine implements BinaryMessenger, PlatformViewRegistry {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(this, this);
    /** Every message that reached Dart, as "channel method arguments". */
    public final List<String> messages = new ArrayList<>();
    private Activity activity;

    public void attach(FlutterPlugin plugin, Activity activity) {
        this.activity = activity;
        plugin.onAttachedToEngine(binding);
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }

    public void detach(FlutterPlugin plugin) {
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onDetachedFromActivity();
        }
        plugin.onDetachedFromEngine(binding);
    }

    /** Calls a channel's method as Dart would; its answer arrives as "channel method -> answer". */
    public void call(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            receive(channel, method, "-> no handler");
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                receive(channel, method, "-> success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                receive(channel, method, "-> error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                receive(channel, method, "-> not implemented");
            }
        });
    }

    /** Opens a platform view as Dart would and lays it over the activity's content. */
    public PlatformView createView(String viewType, int viewId, Object args) {
        PlatformView view = factories.get(viewType).create(activity, viewId, args);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view.getView());
        return view;
    }

    /** Closes a platform view as Dart does once it is done with it. */
    public void closeView(PlatformView view) {
        ((ViewGroup) view.getView().getParent()).removeView(view.getView());
        view.dispose();
    }

    /** Whether some message that reached Dart holds this text. */
    public boolean heard(String text) {
        return messages.stream().anyMatch(message -> message.contains(text));
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, String method, Object arguments) {
        receive(channel, method, arguments);
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    private void receive(String channel, String method, Object what) {
        String message = channel + " " + method + " " + what;
        System.out.println("Dart <- " + message);
        messages.add(message);
    }
}
