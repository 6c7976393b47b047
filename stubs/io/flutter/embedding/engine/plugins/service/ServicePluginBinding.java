package io.flutter.embedding.engine.plugins.service;

/** Stand-in for the Flutter embedding (not served here): what a service hands a plug-in. */
public interface ServicePluginBinding {
}
