// Stand-in for Flutter's BinaryMessenger: carries method calls between the Dart side and the handlers.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the handler of the Dart side's calls on a channel; null removes it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends an event to the Dart side. */
    void send(String channel, String method, Object arguments);
}
