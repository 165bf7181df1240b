// Stand-in for Flutter's DartExecutor, the Dart side's end of the channels: the host hands it the
// calls a Dart program would make and is told of each event sent back.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** Receives what the Dart side would be sent. */
    public interface EventListener {
        void onEvent(String channel, String method, Object arguments);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private EventListener eventListener;

    public BinaryMessenger getBinaryMessenger() {
        return this;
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
    public void send(String channel, String method, Object arguments) {
        if (eventListener != null) {
            eventListener.onEvent(channel, method, arguments);
        }
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /** Delivers a call from the Dart side; a channel without a handler answers notImplemented. */
    public void call(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
