/*
 * Serves a Flutter method channel that moves model data between Dart and the app's storage.
 * onMethodCall sends each method name to a handler, and each handler replies through its
 * MethodChannel.Result with either a success value or an error code. The three named handlers
 * catch any Exception and turn it into an error reply. loadModelZip sends a bundled asset to Dart,
 * installModel writes Dart-supplied bytes under the app's data root, and exportModel copies chosen
 * files from that root into the public Downloads folder. The handlers share no state beyond the
 * Context.
 */
package com.dalmerex.words

import android.content.Context
import android.os.Environment
import android.util.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

/**
 * Provides model ZIP bytes from Android assets, installs model files sent from Dart
 * into the app's data directory, and exports downloaded models to the public
 * Downloads/mlkit_models/ directory.
 */
class MlKitModelBridge(private val context: Context) :
    MethodChannel.MethodCallHandler {

    init {
        Log.d("MLKitModel", "Bridge created, channel=$CHANNEL")
    }

    companion object {
        /**
         * Public so code outside the class can register this handler under the same name; the
         * private constants are the method names that onMethodCall matches.
         */
        const val CHANNEL = "com.dalmerex.words/mlkit_models"
        private const val LOAD_MODEL_ZIP = "loadModelZip"
        private const val INSTALL = "installModel"
        private const val EXPORT = "exportModel"
        /**
         * Asset name that loadModelZip reads in full; if the asset is absent, the open fails and
         * the reply is load_error.
         */
        private const val MODEL_ZIP = "ml_models.zip"

        /** The first filter exportModel applies: only files are copied. */
        @JvmStatic
        fun isRegularFile(file: File): Boolean = file.isFile

        /** The second filter exportModel applies: which files are model files. */
        @JvmStatic
        fun isModelFile(file: File): Boolean =
            file.extension == "tflite" || file.extension == "pb" ||
                file.name.startsWith("ink") || file.path.startsWith("mlkit")
    }

    /**
     * Any other method name gets notImplemented, which Flutter's Dart side reports as a
     * MissingPluginException.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            LOAD_MODEL_ZIP -> {
                loadModelZip(result)
            }
            INSTALL -> {
                installModel(call, result)
            }
            EXPORT -> {
                exportModel(result)
            }
            "getDocumentsDir" -> {
                // Replies with the absolute path of the public Downloads directory, the same
                // parent directory exportModel writes its mlkit_models folder into.
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                result.success(dir.absolutePath)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Export downloaded ML Kit models, SharedPreferences, and databases
     * from app storage to public Downloads/mlkit_models/
     */
    private fun exportModel(result: MethodChannel.Result) {
        try {
            // The data root is the parent of files/ and holds shared_prefs/ and databases/; if it
            // is null, the !! throws and the catch replies export_error.
            val appDir = context.filesDir.parentFile!!
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val exportDir = File(downloadsDir, "mlkit_models")
            // The result of mkdirs is ignored because it is also false when the folder already
            // exists, so later runs reuse the folder and overwrite earlier copies.
            exportDir.mkdirs()

            val exported = mutableListOf<String>()

            // 1. Copy ML Kit model files from files/
            context.filesDir.walkTopDown()
                .filter { isRegularFile(it) }
                .filter { isModelFile(it) }
                .forEach { file ->
                    val rel = file.relativeTo(context.filesDir).path
                    // Subfolders are kept: filesDir/a/m.tflite gives rel a/m.tflite and is copied
                    // to mlkit_models/files/a/m.tflite.
                    val dst = File(exportDir, "files/$rel")
                    dst.parentFile?.mkdirs()
                    // A failed copy throws out of the whole export. Files already copied stay in
                    // Downloads, and the reply is export_error.
                    file.copyTo(dst, overwrite = true)
                    exported.add("files/$rel")
                }

            // 2. Copy SharedPreferences (shared_prefs/)
            val prefsDir = File(appDir, "shared_prefs")
            if (prefsDir.isDirectory) {
                // Only direct children are copied here, so subfolders of shared_prefs are not
                // walked, unlike the recursive walk over files/.
                prefsDir.listFiles()?.forEach { file ->
                    if (file.isFile) {
                        val dst = File(exportDir, "shared_prefs/${file.name}")
                        dst.parentFile?.mkdirs()
                        file.copyTo(dst, overwrite = true)
                        exported.add("shared_prefs/${file.name}")
                    }
                }
            }

            // 3. Copy databases (databases/)
            val databasesDir = File(appDir, "databases")
            if (databasesDir.isDirectory) {
                databasesDir.listFiles()?.forEach { file ->
                    if (file.isFile && file.name.endsWith(".db")) {
                        val dst = File(exportDir, "databases/${file.name}")
                        dst.parentFile?.mkdirs()
                        file.copyTo(dst, overwrite = true)
                        exported.add("databases/${file.name}")
                    }
                }
            }

            // If none of the three sources yields a file, the export is reported as a failure, not
            // as a success with zero files.
            if (exported.isEmpty()) {
                result.error("export_error", "No files found", null)
                return
            }

            // The reply gives the count, then one relative path per line, e.g. "Exported 2
            // files:\nfiles/m.tflite\nshared_prefs/p.xml".
            result.success("Exported ${exported.size} files:\n${exported.joinToString("\n")}")
        } catch (e: Exception) {
            result.error("export_error", e.message, null)
        }
    }

    /**
     * Install ML Kit model files downloaded by Flutter plugin.
     * Accepts a list of {name, data} maps and writes each to
     * <parent of getFilesDir()>/<name>.
     */
    private fun installModel(call: MethodCall, result: MethodChannel.Result) {
        try {
            // The cast in argument is unchecked, so a wrongly typed element shows up only when an
            // entry is read; a missing "files" key yields null and invalid_args.
            val fileList = call.argument<List<Map<String, Any>>>("files")
            if (fileList == null) {
                result.error("invalid_args", "Missing files list", null)
                return
            }

            val appDir = context.filesDir.parentFile!!
            var count = 0
            for (entry in fileList) {
                // An entry without a String name or without ByteArray data is skipped silently and
                // not counted.
                val name = entry["name"] as? String ?: continue
                val data = entry["data"] as? ByteArray ?: continue
                // The name is resolved against the data root, so "files/x.tflite" lands in
                // files/x.tflite, and writeBytes replaces any existing file.
                val file = File(appDir, name)
                file.parentFile?.mkdirs()
                file.writeBytes(data)
                count++
                Log.d("MLKitModel", "Installed: $name -> ${file.absolutePath} (${data.size}b, ok=${file.exists()})")
            }
            Log.d("MLKitModel", "Total: $count files installed")

            // An empty list, or a list where every entry was skipped, leaves count at 0 and is
            // reported as install_error.
            if (count > 0) {
                result.success("Installed $count model file(s)")
            } else {
                result.error("install_error", "No files installed", null)
            }
        } catch (e: Exception) {
            result.error("install_error", e.message, null)
        }
    }

    private fun loadModelZip(result: MethodChannel.Result) {
        try {
            // use closes the asset stream even if reading fails. The whole zip is held in memory
            // and sent to Dart as one byte array.
            val bytes = context.assets.open(MODEL_ZIP).use { input ->
                input.readBytes()
            }
            Log.d("MLKitModel", "Loaded model zip: ${bytes.size} bytes")
            result.success(bytes)
        } catch (e: Exception) {
            result.error("load_error", "Failed to read $MODEL_ZIP: ${e.message}", null)
        }
    }
}
