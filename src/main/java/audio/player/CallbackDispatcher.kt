/*
 * One function object does different work depending on tag, using its value argument on target.
 * Tag 0 pauses an AudioPlayer when focus changes. Tag 1 runs digital-ink recognition for a
 * PendingCall once a Boolean model check arrives. Tag 2 opens a Flutter asset descriptor from a
 * URL string, tag 3 renders a KTypeProjection through TypeReference, and any other tag clears an
 * AudioSourceHolder's error. Only tags 2 and 3 return something other than Unit.
 */
package audio.player

import android.net.Uri

import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.recognition.Ink
import com.google.mlkit.vision.digitalink.recognition.RecognitionContext
import com.google.mlkit.vision.digitalink.recognition.WritingArea

import kotlin.reflect.KTypeProjection
import kotlin.jvm.internal.TypeReference

import holder.AudioSourceHolder
import holder.HolderHandle
import assets.AssetOpener
import com.dalmerex.words.FailureListener
import recognition.PendingCall
import callback.ResultCallback
import com.dalmerex.words.SuccessListener
import com.google.android.gms.tasks.TaskExecutors

// Callback whose behaviour is selected by [tag]; [target] is the object it acts on.
class CallbackDispatcher(val tag: Int, val target: Any) : (Any?) -> Any? {

  /**
   * The handle is ignored and tag 4 always selects the holder branch.
   */
  constructor(holder: AudioSourceHolder, handle: HolderHandle) : this(4, holder)

  override fun invoke(value: Any?) : Any? {
    when (tag) {
      0 -> {
        val audioPlayer = target as AudioPlayer
        if (value as Boolean) {
          audioPlayer.player?.pause()
        } else {
          audioPlayer.pauseOnFocusLoss()
        }
        return Unit
      }

      1 -> {
        val pending = target as PendingCall

        // Only an explicit false reports the missing model; null or true go on to recognition.
        if (value == false) {
          pending.result.error("Model Error", "Model has not been downloaded yet", null)
          return Unit
        }

        val cache = pending.cache
        val call = pending.call

        val id = call.argument<String>("id")!!
        // One recognizer per id is created with pending.model and reused for later calls.
        val recognizer = cache.recognizers.getOrPut(id) {
          DigitalInkRecognition.getClient(
            DigitalInkRecognizerOptions.builder(pending.model).build())
        }

        // The expected ink has a strokes list, each stroke with a points list of maps with x, y
        // and t. For example, x 1.0, y 2.0 and t 5 become Point(1f, 2f, 5L).
        val inkData = call.argument<Map<String, Any>>("ink")!!
        val strokes = inkData["strokes"] as List<Map<String, Any>>
        val inkBuilder = Ink.builder()
        for (stroke in strokes) {
          val strokeBuilder = Ink.Stroke.builder()
          val points = stroke["points"] as List<Map<String, Any>>
          for (point in points) {
            val x = (point["x"] as Double).toFloat()
            val y = (point["y"] as Double).toFloat()
            // An Int t is widened to Long, and any other type fails the cast.
            val t = if (point["t"] is Int) (point["t"] as Int).toLong() else point["t"] as Long
            strokeBuilder.addPoint(Ink.Point.create(x, y, t))
          }
          inkBuilder.addStroke(strokeBuilder.build())
        }
        val ink = inkBuilder.build()

        val contextMap = call.argument<Map<String, Any>>("context")
        // The recognition context is optional. A missing preContext becomes an empty string, and a
        // writing area is set only when a writingArea map is given.
        val context = if (contextMap != null) {
          val builder = RecognitionContext.builder()
          builder.setPreContext(contextMap["preContext"] as? String ?: "")
          val writingAreaMap = contextMap["writingArea"] as? Map<String, Any>
          if (writingAreaMap != null) {
            val wWidth = (writingAreaMap["width"] as Double).toFloat()
            val wHeight = (writingAreaMap["height"] as Double).toFloat()
            builder.setWritingArea(
              WritingArea(wWidth, wHeight))
          }
          builder.build()
        } else null

        // Success writes through the cache and the call's result, and failure reports on the same
        // result.
        val onSuccess = ResultCallback(cache, pending.result)
        val onError = ResultCallback(pending.result, 1)

        // The 0 or 1 passed to the listeners tells them which recognize variant ran. Success is
        // delivered on the main thread, and the failure listener has no executor given.
        if (context != null) {
          val task = recognizer.recognize(ink, context)
          task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessListener(onSuccess, 0))
          task.addOnFailureListener(FailureListener(onError, 0))
        } else {
          val task = recognizer.recognize(ink)
          task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessListener(onSuccess, 1))
          task.addOnFailureListener(FailureListener(onError, 1))
        }

        return Unit
      }

      2 -> {
        val opener = target as AssetOpener
        val urlString = value as String
        // For example, "assets/a.mp3?package=p" looks up subpath "assets/a.mp3" in package p.
        // Without a non-blank package, the plain subpath lookup is used.
        val parsed = Uri.parse(urlString)
        val packageParam = parsed.getQueryParameter("package")
        val assets = if (packageParam != null && packageParam.isNotBlank()) {
          opener.flutterAssets.getAssetFilePathBySubpath(parsed.path ?: "", packageParam)
        } else {
          opener.flutterAssets.getAssetFilePathBySubpath(parsed.path ?: "")
        }
        // openFd works on the resolved asset path and throws if it cannot open it.
        return opener.context.assets.openFd(assets)
      }

      3 -> {
        val projection = value as KTypeProjection

        // TypeReference's public static access$asString, which Kotlin source cannot name: "*", or
        // the type's text with its "in "/"out " variance, as TypeReference writes its arguments.
        return TypeReference::class.java.getMethod("access\$asString", TypeReference::class.java, KTypeProjection::class.java).invoke(null, target as TypeReference, projection)
      }

      else -> {
        val holder = target as AudioSourceHolder
        // Errors are cleared by setting them to null.
        holder.setError(null)
        return Unit
      }
    }
  }
}
