/*
 * Checks the model-files channel under Robolectric. loadModelZip replies with the bundled
 * ml_models.zip, and installModel writes the files the Dart side unpacks from it under the app's
 * data directory. exportModel copies model files, shared preferences and databases to mlkit_models
 * in the public Downloads folder.
 */
package com.dalmerex.words

import android.os.Environment
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class ModelFilesChannelTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The parent of filesDir; installed names such as files/… and exported paths are relative to
     * it.
     */
    private val appDir = activity.filesDir.parentFile!!

    private fun call(method: String, arguments: Map<String, Any>? = null): Pair<String, Any?> {
        var reply: Pair<String, Any?>? = null
        activity.flutterEngine.dartExecutor.call(MlKitModelBridge.CHANNEL, MethodCall(method, arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) { reply = "success" to result }
                // An error reply becomes (code, message), so expected errors compare both.
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = errorCode to errorMessage }
                override fun notImplemented() { reply = "notImplemented" to null }
            })
        return reply!!
    }

    /** The zip's files as the Dart side sends them to installModel. */
    private fun zipFiles(zip: ByteArray): List<Map<String, Any>> = ZipInputStream(zip.inputStream()).use { input ->
        generateSequence { input.nextEntry }.filter { !it.isDirectory }
            .map { mapOf("name" to it.name, "data" to input.readBytes()) }.toList()
    }

    @Test
    fun loadModelZipRepliesTheAssetAndInstallModelWritesItsFiles() {
        val (kind, zip) = call("loadModelZip")
        assertEquals("success", kind)
        assertArrayEquals(activity.assets.open("ml_models.zip").readBytes(), zip as ByteArray)

        val files = zipFiles(zip)
        // The zip holds at least one file and only files under files/, so everything lands inside
        // filesDir.
        assertTrue(files.isNotEmpty() && files.all { (it["name"] as String).startsWith("files/") })
        // The success text counts the files written.
        assertEquals("success" to "Installed ${files.size} model file(s)", call("installModel", mapOf("files" to files)))
        for (file in files) {
            assertArrayEquals(file["data"] as ByteArray, File(appDir, file["name"] as String).readBytes())
        }
    }

    @Test
    fun installModelRefusesAMissingOrEmptyList() {
        // A missing files argument gives invalid_args, while an empty list gives an install_error.
        assertEquals("invalid_args", call("installModel", mapOf()).first)
        assertEquals("install_error" to "No files installed", call("installModel", mapOf("files" to listOf<Any>())))
    }

    @Test
    fun exportModelCopiesModelsPreferencesAndDatabases() {
        val exportDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mlkit_models")
        // getDocumentsDir replies with the Downloads path itself, the parent of the export folder.
        assertEquals("success" to exportDir.parentFile!!.absolutePath, call("getDocumentsDir"))
        // Before anything is written, export finds no files and fails.
        assertEquals("export_error" to "No files found", call("exportModel"))

        File(activity.filesDir, "ink/model.tflite").apply { parentFile!!.mkdirs() }.writeText("model")
        // notes.txt is not a model file and is left out: the listing below has just three files.
        File(activity.filesDir, "notes.txt").writeText("not a model")
        activity.getSharedPreferences("settings", 0).edit().putString("k", "v").commit()
        File(appDir, "databases/words.db").apply { parentFile!!.mkdirs() }.writeText("db")

        val (kind, text) = call("exportModel")
        assertEquals("success", kind)
        // The first line counts the files, and each following line is a path relative to the app
        // directory, in the order model, preferences, databases.
        assertEquals(
            listOf("Exported 3 files:", "files/ink/model.tflite", "shared_prefs/settings.xml", "databases/words.db"),
            (text as String).lines())
        assertEquals("model", File(exportDir, "files/ink/model.tflite").readText())
        // A second export overwrites the first one's copies.
        File(activity.filesDir, "ink/model.tflite").writeText("model 2")
        // The second export replies with the same listing and replaces the copied model's
        // contents.
        assertEquals("success" to text, call("exportModel"))
        assertEquals("model 2", File(exportDir, "files/ink/model.tflite").readText())
    }
}
