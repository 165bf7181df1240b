/*
 * Serves Flutter method-channel calls for handwriting recognition with ML Kit digital ink:
 * starting a recognition on a recognizer, closing it, and checking, downloading or deleting
 * language models. onMethodCall routes by method name. Start and manage both turn the model tag
 * into a model through buildModel, which sends its own error reply, so the callers only return.
 * Recognizers are cached by caller-supplied id until close removes them. Model presence is judged
 * first by a walk of the app's files directory, and the remote model manager is asked only when
 * that finds nothing. Recognition and model tasks reply later, from the listeners attached to each
 * task.
 */
package com.dalmerex.words

import android.content.Context
import android.util.Log

import callback.ResultCallback

import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.vision.digitalink.common.RecognitionResult
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.recognition.Ink
import com.google.mlkit.vision.digitalink.recognition.RecognitionContext
import com.google.mlkit.vision.digitalink.recognition.WritingArea

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File

class MlKitDigitalInkBridge(private val context: Context) : MethodChannel.MethodCallHandler {
    /**
     * Recognizers are keyed by the id passed to start and are reused by later starts with that id.
     * A second start with the same id but another model tag gets the first recognizer back, so its
     * model does not change. Entries stay until close removes and closes them.
     */
    internal val recognizers = mutableMapOf<String, DigitalInkRecognizer>()
    private val remoteModelManager = RemoteModelManager.getInstance()

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            START -> handleStart(call, result)
            CLOSE -> handleClose(call, result)
            MANAGE -> handleManage(call, result)
            else -> result.notImplemented()
        }
    }

    private fun handleStart(call: MethodCall, result: MethodChannel.Result) {
        Log.d("MLKitBridge", "handleStart called")

        // result.error returns Unit, so `return result.error(...)` sends the error reply and
        // leaves the method in one step.
        val id = call.argument<String>("id") ?: return result.error("invalid_args", "Missing id", null)
        val tag = call.argument<String>("model") ?: return result.error("invalid_args", "Missing model tag", null)
        Log.d("MLKitBridge", "handleStart: id=$id, tag=$tag")

        // buildModel has already replied when it returns null, so this only returns, and each call
        // still gets exactly one reply.
        val model = buildModel(tag, result) ?: return

        // Start only checks that a file for the model is on local disk. It never downloads, so
        // callers must run the download task first.
        if (!isLocalModelPresent(model)) {
            Log.e("MLKitBridge", "handleStart: model not available")
            return result.error("model_error", "Model not available", null)
        }

        // The recognizer is created and stored before the ink is parsed, so a call with bad ink
        // still leaves a cached recognizer under this id.
        val recognizer = recognizers.getOrPut(id) {
            Log.d("MLKitBridge", "handleStart: creating new recognizer for id=$id")
            DigitalInkRecognition.getClient(DigitalInkRecognizerOptions.builder(model).build())
        }
        // parseInk sends its own invalid_args reply when it returns null.
        val ink = parseInk(call, result) ?: return
        Log.d("MLKitBridge", "handleStart: ink has ${ink.strokes.size} strokes")
        // A missing context map gives null here, which selects the recognize overload that takes
        // only the ink.
        val recognitionContext = parseContext(call)

        if (recognitionContext != null) {
            Log.d("MLKitBridge", "handleStart: recognizing with context")
            recognizer.recognize(ink, recognitionContext)
                .addOnSuccessListener(SuccessListener(ResultCallback(this, result), 0))
                .addOnFailureListener(FailureListener(ResultCallback(result, 1), 0))
        } else {
            Log.d("MLKitBridge", "handleStart: recognizing without context")
            recognizer.recognize(ink)
                .addOnSuccessListener(SuccessListener(ResultCallback(this, result), 1))
                .addOnFailureListener(FailureListener(ResultCallback(result, 1), 1))
        }
    }

    private fun handleClose(call: MethodCall, result: MethodChannel.Result) {
        call.argument<String>("id")?.let {
            // A missing or unknown id is not an error: nothing is closed, and the call still
            // replies success with null.
            recognizers.remove(it)?.close()
        }
        result.success(null)
    }

    private fun handleManage(call: MethodCall, result: MethodChannel.Result) {
        val tag = call.argument<String>("model") ?: return result.error("invalid_args", "Missing model tag", null)
        val model = buildModel(tag, result) ?: return

        // The task is read as nullable. A missing or unrecognized task falls through to
        // notImplemented, just like an unknown method.
        when (call.argument<String?>("task")) {
            TASK_DOWNLOAD -> downloadModel(call, model, result)
            TASK_CHECK -> checkModel(model, result)
            TASK_DELETE -> deleteModel(model, result)
            else -> result.notImplemented()
        }
    }

    private fun buildModel(tag: String, result: MethodChannel.Result): DigitalInkRecognitionModel? {
        // fromLanguageTag can fail in two ways: it can throw, which is handled here, or it can
        // return null, which is checked below. Both paths reply model_error and return null.
        val identifier = try {
            DigitalInkRecognitionModelIdentifier.fromLanguageTag(tag)
        } catch (e: Exception) {
            result.error("model_error", "Invalid tag: ${e.message}", null)
            return null
        }
        if (identifier == null) {
            result.error("model_error", "No model for: $tag", null)
            return null
        }
        return DigitalInkRecognitionModel.builder(identifier).build()
    }

    /**
     * Any file under filesDir in a folder named by the model's language tag, with a tflite or pb
     * extension or with "ink" in its name, counts as present. The whole tree is walked and logged
     * on every call.
     */
    private fun isLocalModelPresent(model: DigitalInkRecognitionModel): Boolean {
        // walkTopDown also yields filesDir itself and every directory. The filter keeps only
        // regular files, so an empty folder named after the tag does not count as a model.
        val files = context.filesDir
            .walkTopDown()
            .filter { isFileEntry(it) }
            .toList()

        Log.d("MLKitBridge", "isLocalModelPresent: ${files.size} files in ${context.filesDir.absolutePath}")

        // Log all files for debugging
        for (file in files) {
            Log.d("MLKitBridge", "  ${file.absolutePath} (ext=${file.extension})")
        }

        // With no files at all the model cannot be present, and the tag test is skipped.
        if (files.isEmpty()) return false

        // invariantSeparatorsPath always uses '/'. With tag en-US, for example,
        // filesDir/models/en-US/model.tflite matches, but filesDir/en-US.tflite does not, because
        // the tag must be a whole folder name in the path.
        val tagFolder = "/${model.modelIdentifier.languageTag}/"
        return files.any { file ->
            file.invariantSeparatorsPath.contains(tagFolder) && when {
                // Model files
                file.extension == "tflite" || file.extension == "pb" -> true

                // Digital Ink model files - check for any file with "ink" in the name
                file.name.contains("ink") -> true

                else -> false
            }
        }
    }

    private fun checkModel(model: DigitalInkRecognitionModel, result: MethodChannel.Result) {
        val localPresent = isLocalModelPresent(model)
        Log.d("MLKitBridge", "checkModel: isLocalModelPresent=$localPresent")
        if (localPresent) {
            return result.success(true)
        }

        // This runs only when the local walk found nothing. The reply is the manager's Boolean,
        // whereas a local hit answers true without asking it.
        remoteModelManager.isModelDownloaded(model)
            .addOnSuccessListener { remote ->
                Log.d("MLKitBridge", "checkModel: remote=$remote")
                result.success(remote)
            }
            .addOnFailureListener(ResultReplier(result, 3))
    }

    private fun downloadModel(
        call: MethodCall,
        model: DigitalInkRecognitionModel,
        result: MethodChannel.Result,
    ) {
        // The same local check as start, so download reports success without fetching when a
        // matching file for the model exists.
        if (isLocalModelPresent(model)) {
            // Download answers with the string "success" rather than a Boolean, both here and
            // after a real download.
            return result.success("success")
        }

        remoteModelManager.isModelDownloaded(model)
            .addOnSuccessListener(DownloadModelAction(result, call, this, model)::invoke)
            .addOnFailureListener(ResultReplier(result, 4))
    }

    private fun deleteModel(model: DigitalInkRecognitionModel, result: MethodChannel.Result) {
        // Unlike check and download, delete does no local file walk and relies only on the remote
        // model manager's downloaded state.
        remoteModelManager.isModelDownloaded(model)
            .addOnSuccessListener(DeleteModelAction(result, this, model)::invoke)
            .addOnFailureListener(ResultReplier(result, 0))
    }

    private fun parseInk(call: MethodCall, result: MethodChannel.Result): Ink? {
        val inkData = call.argument<Map<*, *>>("ink")
            ?: return null.also { result.error("invalid_args", "Missing ink", null) }

        val strokes = inkData["strokes"] as? List<*>
            ?: return null.also { result.error("invalid_args", "Missing strokes", null) }

        val builder = Ink.builder()
        for (stroke in strokes) {
            val strokeMap = stroke as Map<*, *>
            val strokeBuilder = Ink.Stroke.builder()

            // A stroke without a points list is skipped entirely, so it adds no empty stroke to
            // the ink.
            val points = strokeMap["points"] as? List<*> ?: continue
            for (point in points) {
                val ptMap = point as Map<*, *>
                // Missing or non-numeric fields default to zero. For example, {x: 3, y: 4} with no
                // t becomes the point (3f, 4f, 0L); t is truncated to a Long.
                val x = (ptMap["x"] as? Number)?.toFloat() ?: 0f
                val y = (ptMap["y"] as? Number)?.toFloat() ?: 0f
                val t = (ptMap["t"] as? Number)?.toLong() ?: 0L
                strokeBuilder.addPoint(Ink.Point.create(x, y, t))
            }
            builder.addStroke(strokeBuilder.build())
        }
        return builder.build()
    }

    private fun parseContext(call: MethodCall): RecognitionContext? {
        val contextData = call.argument<Map<*, *>>("context") ?: return null
        val contextBuilder = RecognitionContext.builder()

        // A missing or non-string preContext is passed to the builder as an empty string, so
        // setPreContext is called on every context.
        contextBuilder.setPreContext(contextData["preContext"] as? String ?: "")

        // The writing area is optional and is set only when the map is present. A missing width or
        // height inside it becomes 0f.
        val writingArea = contextData["writingArea"] as? Map<*, *>
        if (writingArea != null) {
            val w = (writingArea["width"] as? Number)?.toFloat() ?: 0f
            val h = (writingArea["height"] as? Number)?.toFloat() ?: 0f
            contextBuilder.setWritingArea(WritingArea(w, h))
        }

        return contextBuilder.build()
    }

    companion object {
        /**
         * These names must equal the method names sent over the channel; any other name gets
         * notImplemented.
         */
        private const val START = "vision#startDigitalInkRecognizer"
        private const val CLOSE = "vision#closeDigitalInkRecognizer"
        private const val MANAGE = "vision#manageInkModels"
        private const val TASK_DOWNLOAD = "download"
        private const val TASK_CHECK = "check"
        private const val TASK_DELETE = "delete"

        /** The filter isLocalModelPresent applies: only files count, not directories. */
        @JvmStatic
        fun isFileEntry(file: File): Boolean = file.isFile

        /** Replies the candidates of a recognition made with a context. */
        @JvmStatic
        fun invokeStartSuccessCallback(callback: ResultCallback, value: Any?) {
            val recResult = value as RecognitionResult
            Log.d("MLKitBridge", "handleStart: recognition success, ${recResult.candidates.size} candidates")
            // Each candidate becomes a map of text and score, and a null score is sent as 0.0. For
            // example, a candidate "hello" with no score becomes {text: hello, score: 0.0}.
            val candidates = recResult.candidates.map { candidate ->
                mapOf(
                    "text" to candidate.text,
                    "score" to (candidate.score?.toDouble() ?: 0.0)
                )
            }
            callback.result.success(candidates)
        }

        /** Replies the candidates of a recognition made without a context, as with one. */
        @JvmStatic
        fun invokeRecognizeSuccessCallback(callback: ResultCallback, value: Any?) =
            invokeStartSuccessCallback(callback, value)

        @JvmStatic
        fun invokeStartErrorCallback(callback: ResultCallback, e: Exception) {
            // The recognition error reply carries only the exception message; the exception itself
            // is logged here but not sent.
            Log.e("MLKitBridge", "Recognition failed: ${e.message}", e)
            callback.result.error("recognition_error", e.message, null)
        }

        @JvmStatic
        fun invokeRecognizeErrorCallback(callback: ResultCallback, e: Exception) =
            invokeStartErrorCallback(callback, e)

        /**
         * Replies check_error with the exception message and no details.
         */
        @JvmStatic
        fun onCheckError(result: MethodChannel.Result, e: Exception) =
            result.error("check_error", e.message, null)

        /** The download check answered: download unless the model is there already. */
        @JvmStatic
        fun onModelDownloadChecked(
            result: MethodChannel.Result,
            call: MethodCall,
            bridge: MlKitDigitalInkBridge,
            model: DigitalInkRecognitionModel,
            isDownloaded: Boolean?,
        ): Any {
            // Only true skips the download; false and null both lead to a download.
            if (isDownloaded == true) {
                return result.success("success")
            }

            // A missing wifi argument means no Wi-Fi requirement, so the download may run on any
            // network.
            val wifiOnly = call.argument<Boolean>("wifi") ?: false
            val conditions = if (wifiOnly) {
                DownloadConditions.Builder().requireWifi().build()
            } else {
                DownloadConditions.Builder().build()
            }
            bridge.remoteModelManager.download(model, conditions)
                .addOnSuccessListener { result.success("success") }
                .addOnFailureListener(ResultReplier(result, 2))
            // The success or download_error reply comes later, from the listeners on the download
            // task.
            return Unit
        }

        @JvmStatic
        fun onDownloadModelFailed(result: MethodChannel.Result, e: Exception) =
            result.error("download_error", e.message, null)

        @JvmStatic
        fun onDownloadError(result: MethodChannel.Result, e: Exception) = onDownloadModelFailed(result, e)

        /** The delete check answered: delete only a downloaded model. */
        @JvmStatic
        fun onDeleteModelChecked(
            result: MethodChannel.Result,
            bridge: MlKitDigitalInkBridge,
            model: DigitalInkRecognitionModel,
            isDownloaded: Boolean?,
        ): Any {
            // A model that is not reported as downloaded, including a null answer, is treated as
            // already deleted, and the call replies success without calling delete.
            if (isDownloaded != true) return result.success("success")

            bridge.remoteModelManager.deleteDownloadedModel(model)
                .addOnSuccessListener { result.success("success") }
                .addOnFailureListener(ResultReplier(result, 1))
            return Unit
        }

        @JvmStatic
        fun onDeleteModelFailed(result: MethodChannel.Result, e: Exception) =
            result.error("delete_error", e.message, null)

        @JvmStatic
        fun onDeleteError(result: MethodChannel.Result, e: Exception) = onDeleteModelFailed(result, e)
    }
}
