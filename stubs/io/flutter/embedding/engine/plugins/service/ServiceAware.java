package io.flutter.embedding.engine.plugins.service;

/** Stand-in for the Flutter embedding (not served here): a plug-in that wants the host's service. */
public interface ServiceAware {

    void onAttachedToService(ServicePluginBinding binding);

    void onDetachedFromService();
}
