/*
 * Checks the digital-ink bridge under Robolectric, mostly over the digital_ink channel of the
 * activity's engine. It covers model management (check, download, delete), recognition of small
 * synthetic strokes, closing recognizers, the error replies, CallbackDispatcher's tag 1 on a
 * PendingCall, and CheckFunction's file cases 0 to 2. Replies can come after the call returns, so
 * each send waits on InkReplies through await, which also insists on exactly one reply. A model
 * must be downloaded with manage before a start call can recognize.
 */
package com.dalmerex.words

import android.os.Looper
import audio.player.CallbackDispatcher
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recognition.PendingCall

/** Records the replies a call gets. */
class InkReplies : MethodChannel.Result {
    /**
     * Holds every success value, "code: message" error string and notImplemented marker, in
     * arrival order.
     */
    val all = mutableListOf<Any?>()
    override fun success(result: Any?) { all += result }
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { all += "$errorCode: $errorMessage" }
    override fun notImplemented() { all += "notImplemented" }
}

@RunWith(RobolectricTestRunner::class)
class DigitalInkChannelTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Sends one call on the digital-ink channel and waits for its single reply. */
    private fun send(method: String, args: Map<String, Any?>): Any? {
        val replies = InkReplies()
        activity.flutterEngine!!.dartExecutor.call(CHANNEL, MethodCall(method, args), replies)
        return await(replies)
    }

    private fun await(replies: InkReplies): Any? {
        // The reply may come after the call returns, so the loop idles the main looper and sleeps
        // 5 ms at a time for up to 5 seconds. A reply that never comes fails the size check below.
        val end = System.currentTimeMillis() + 5000
        while (replies.all.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(1, replies.all.size)
        return replies.all[0]
    }

    private fun manage(task: String) = send("vision#manageInkModels", mapOf("model" to "en-US", "task" to task))

    /** Ink of strokes given as x, y pairs. */
    private fun ink(vararg strokes: List<Double>) = mapOf("strokes" to strokes.map { s ->
        mapOf("points" to s.chunked(2).mapIndexed { i, (x, y) -> mapOf("x" to x, "y" to y, "t" to i) })
    })

    /**
     * Points are x, y pairs: dash is three nearly level points, bar is three nearly upright ones,
     * and dot is a single point.
     */
    private val dash = listOf(0.0, 0.0, 50.0, 1.0, 100.0, 0.0)
    private val bar = listOf(0.0, 0.0, 1.0, 50.0, 0.0, 100.0)
    private val dot = listOf(50.0, 50.0)

    /**
     * Each candidate is a map; this keeps just its text.
     */
    private fun texts(reply: Any?) = (reply as List<*>).map { (it as Map<*, *>)["text"] }

    @Test
    fun startReadsCandidatesFromTheInkWithAndWithoutContext() {
        manage("download")
        val line = send(START, mapOf("id" to "a", "model" to "en-US", "ink" to ink(dash)))
        // A dash reads as "-" first and "~" second, each with a Double score.
        assertEquals(listOf("-", "~"), texts(line))
        assertTrue(((line as List<*>)[0] as Map<*, *>)["score"] is Double)
        val context = mapOf("preContext" to "ab", "writingArea" to mapOf("width" to 200.0, "height" to 200.0))
        val other = send(START, mapOf("id" to "b", "model" to "en-US", "ink" to ink(bar, dot), "context" to context))
        // With the pre-context and a 200 by 200 writing area, a bar then a dot reads first as
        // "|.".
        assertEquals("|.", texts(other)[0])
    }

    @Test
    fun closeForgetsAndClosesTheRecognizer() {
        manage("download")
        // A bridge built on its own, so its recognizers map can be inspected; its calls bypass the
        // channel.
        val bridge = MlKitDigitalInkBridge(activity)
        val replies = InkReplies()
        bridge.onMethodCall(MethodCall(START, mapOf("id" to "a", "model" to "en-US", "ink" to ink(dot))), replies)
        await(replies)
        val recognizer = bridge.recognizers["a"]!!
        bridge.onMethodCall(MethodCall("vision#closeDigitalInkRecognizer", mapOf("id" to "a")), replies)
        bridge.onMethodCall(MethodCall("vision#closeDigitalInkRecognizer", mapOf("id" to "a")), replies)
        // Skips the start reply; both closes reply null, the second even though the id is already
        // gone.
        assertEquals(listOf(null, null), replies.all.drop(1))
        assertFalse("a" in bridge.recognizers)
        assertEquals("Recognizer has been closed",
            runCatching { recognizer.recognize(com.google.mlkit.vision.digitalink.recognition.Ink.builder().build()) }
                .exceptionOrNull()?.message)
    }

    @Test
    fun manageDownloadsChecksAndDeletesTheModel() {
        // Another language's model file neither counts for en-US nor stops its download.
        File(activity.filesDir, "digital_ink/fr-FR/model.tflite").apply { parentFile!!.mkdirs() }.writeText("fr-FR")
        // The fr-FR model file written above neither makes the en-US check true nor stops the
        // download.
        assertEquals(false, manage("check"))
        assertEquals("success", manage("download"))
        assertTrue(File(activity.filesDir, "digital_ink/en-US/model.tflite").isFile)
        assertEquals(true, manage("check"))
        assertEquals("success", manage("delete"))
        assertEquals(false, manage("check"))
        // Deleting an absent model still replies success.
        assertEquals("success", manage("delete"))
    }

    @Test
    fun errorRepliesAsWritten() {
        val ink = ink(dot)
        // Each case lacks or spoils one argument, and the reply names the problem as code:
        // message.
        assertEquals("invalid_args: Missing id", send(START, mapOf("model" to "en-US", "ink" to ink)))
        assertEquals("invalid_args: Missing model tag", send(START, mapOf("id" to "a", "ink" to ink)))
        assertTrue((send(START, mapOf("id" to "a", "model" to "en US!", "ink" to ink)) as String).startsWith("model_error: Invalid tag: "))
        assertEquals("model_error: No model for: qq", send(START, mapOf("id" to "a", "model" to "qq", "ink" to ink)))
        File(activity.filesDir, "digital_ink/fr-FR/model.tflite").apply { parentFile!!.mkdirs() }.writeText("fr-FR")
        // Only another language's model is on disk, so en-US is reported unavailable.
        assertEquals("model_error: Model not available", send(START, mapOf("id" to "a", "model" to "en-US", "ink" to ink)))
        // A model file the bridge accepts but the model manager never downloaded fails to load.
        File(activity.filesDir, "digital_ink/en-US/other.tflite").apply { parentFile!!.mkdirs() }.writeText("x")
        assertEquals("recognition_error: Model not downloaded: en-US", send(START, mapOf("id" to "a", "model" to "en-US", "ink" to ink)))
        assertEquals("invalid_args: Missing ink", send(START, mapOf("id" to "b", "model" to "en-US")))
        assertEquals("invalid_args: Missing strokes", send(START, mapOf("id" to "b", "model" to "en-US", "ink" to mapOf<String, Any>())))
        // An unknown manage task and an unknown method both reply notImplemented.
        assertEquals("notImplemented", manage("upload"))
        assertEquals("notImplemented", send("vision#other", mapOf()))
    }

    @Test
    fun dispatcherTag1RecognizesOnlyOnceTheModelIsThere() {
        val bridge = MlKitDigitalInkBridge(activity)
        val model = com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel.builder(
            com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModelIdentifier.fromLanguageTag("en-US")!!).build()
        // Runs tag 1 on a PendingCall that carries the model itself, so the args need no model
        // key, and waits for the single reply.
        fun dispatch(args: Map<String, Any?>, checked: Boolean?) =
            InkReplies().let { CallbackDispatcher(1, PendingCall(it, bridge, MethodCall(START, args), model))(checked); await(it) }

        // A false model check replies with the model error and does not recognize.
        assertEquals("Model Error: Model has not been downloaded yet", dispatch(mapOf("id" to "a", "ink" to ink(dash)), false))
        manage("download")
        assertEquals(listOf("-", "~"), texts(dispatch(mapOf("id" to "a", "ink" to ink(dash)), true)))
        val context = mapOf("preContext" to "", "writingArea" to mapOf("width" to 10.0, "height" to 10.0))
        // A null check result still recognizes; with a 10 by 10 area, a dot then a bar reads first
        // as ".|".
        assertEquals(".|", texts(dispatch(mapOf("id" to "a", "ink" to ink(dot, bar), "context" to context), null))[0])
        // The three dispatches under id "a" leave a single recognizer entry.
        assertEquals(setOf("a"), bridge.recognizers.keys)
    }

    @Test
    fun checkFunctionCases0To2FilterFiles() {
        val dir = activity.filesDir
        val files = listOf("a.tflite", "b.pb", "ink_c", "d.txt").map { File(dir, it).apply { writeText("x") } }
        // Cases 0 and 1 reject the directory and accept each file whatever its name; case 2
        // accepts a.tflite, b.pb and ink_c but not d.txt.
        for (case in 0..1) assertEquals(listOf(false, true, true, true, true), (listOf(dir) + files).map { CheckFunction(case)(it) })
        assertEquals(listOf(true, true, true, false), files.map { CheckFunction(2)(it) })
    }

    companion object {
        const val CHANNEL = "com.dalmerex.words/digital_ink"
        const val START = "vision#startDigitalInkRecognizer"
    }
}
