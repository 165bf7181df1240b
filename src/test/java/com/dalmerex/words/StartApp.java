/*
 * Drives MainActivity under Robolectric as if it were the Dart side. It reads a call script line
 * by line, sends each call through the engine's DartExecutor, and then pumps the main looper until
 * that call's Reply records an answer or the timeout passes. Events headed for Dart come through
 * the executor's event listener and are printed as they happen. "wait" lines advance the looper
 * clock instead of sending a call, so the app's timers can fire between calls. The test fails if
 * any call is left without a reply.
 */
package com.dalmerex.words;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: runs MainActivity under Robolectric and plays the Dart side. It sends the method calls
 * listed in the file named by -Dcalls (default examples/calls.txt), one a line as
 * "channel method {json arguments}", and prints each reply and each event the Dart side receives.
 * A JSON object {"$base64": "..."} stands for a byte array; a line "wait MS" lets MS milliseconds
 * pass on the device. Lines starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Wall-clock bound per call. Each waiting pass sleeps 5 ms, so a silent call costs at most
     * about 2000 passes before it is reported as unanswered.
     */
    private static final long REPLY_TIMEOUT_MS = 10_000;

    @Test
    public void answersEveryCallOfTheCallFile() throws Exception {
        // The device: every media source plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the activity through create, start and resume, so its Flutter engine
        // exists before the first call is sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // The listener is installed before any call, so events caused by the very first call are
        // printed too.
        dart.setEventListener((channel, method, arguments) ->
                System.out.println("event " + channel + " " + method + " " + toJson(arguments)));

        int calls = 0;
        int answered = 0;
        // When -Dcalls is not given, the default path is resolved against the working directory of
        // the test run.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            // The split is limited to three parts so JSON arguments that contain spaces stay
            // whole. For example, "audio play {"id": 1, "loop": true}" gives ["audio", "play",
            // "{"id": 1, "loop": true}"]. A blank line trims to "" and yields [""], which the next
            // check skips.
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                continue;
            }
            if (parts[0].equals("wait")) {
                // idleFor moves the paused main looper's clock forward by MS milliseconds and runs
                // every task that falls due. A "wait" line without a number throws here and ends
                // the test.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
                continue;
            }
            // Only the first JSON value in the third part is parsed. A line with no arguments
            // sends null, and a line with a channel but no method throws on parts[1].
            Object arguments = parts.length > 2 ? fromJson(new JSONTokener(parts[2]).nextValue()) : null;
            Reply reply = new Reply(parts[0] + " " + parts[1]);
            calls++;
            dart.call(parts[0], new MethodCall(parts[1], arguments), reply);
            long deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
            // Each pass runs the main-looper tasks queued so far, then sleeps so work on other
            // threads can post back. The loop stops as soon as done flips or the deadline passes.
            while (!reply.done && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            if (reply.done) {
                answered++;
            } else {
                System.out.println("reply " + reply.call + " -> none within " + REPLY_TIMEOUT_MS + " ms");
            }
        }
        // A last idle flushes tasks posted by the final reply, so their events print before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Missing replies are counted rather than failing at the first one, so the whole script
        // runs and every unanswered call gets printed.
        assertEquals("calls answered", calls, answered);
    }

    /**
     * Result that prints its call label with the outcome and marks itself done. done is volatile
     * because it can be set on a different thread from the loop that polls it.
     */
    private static final class Reply implements MethodChannel.Result {
        final String call;
        volatile boolean done;

        Reply(String call) {
            this.call = call;
        }

        private void print(String text) {
            System.out.println("reply " + call + " -> " + text);
            done = true;
        }

        @Override
        public void success(Object result) {
            print("success " + toJson(result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // errorDetails is not printed. A null message goes through JSONObject.wrap and prints
            // as "null".
            print("error " + errorCode + " " + toJson(errorMessage));
        }

        @Override
        public void notImplemented() {
            print("notImplemented");
        }
    }

    /**
     * Recursively turns org.json values into plain Java values: objects become maps, arrays become
     * lists, JSONObject.NULL becomes null, and strings, numbers and booleans pass through
     * unchanged. Only an object whose single key is "$base64" becomes a byte array; one with any
     * extra key stays a map.
     */
    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (object.length() == 1 && object.has("$base64")) {
                return Base64.decode(object.getString("$base64"), Base64.DEFAULT);
            }
            // LinkedHashMap keeps the order in which keys() yields the keys, so the map reaches
            // the app in that order.
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL is a sentinel object, not null, so it is mapped here to a real null
        // argument.
        return json == JSONObject.NULL ? null : json;
    }

    /** JSON text of a reply or event; a byte array is shown by its length. */
    private static String toJson(Object value) {
        return value instanceof byte[] ? "<" + ((byte[]) value).length + " bytes>" : String.valueOf(JSONObject.wrap(value));
    }
}
