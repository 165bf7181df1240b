/*
 * Drives CallbackDispatcher directly with tags 2, 3 and 4, and CheckFunction with cases 3 to 10,
 * under Robolectric. Each is checked against a small stub or a real framework asset rather than
 * through a channel.
 */
package audio.player

import android.content.res.AssetFileDescriptor
import assets.AssetOpener
import com.dalmerex.words.CheckFunction
import coroutine.ContextElement
import coroutine.JobElement
import holder.AudioSourceHolder
import holder.HolderHandle
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.io.IOException
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DispatcherTagsAndChecksTest {
  @Test
  fun tag2OpensTheAssetTheUrlNamesWithOrWithoutPackage() {
    val asked = mutableListOf<String>()
    val flutterAssets = object : FlutterPlugin.FlutterAssets {
      // Drops the first character of the subpath and records the rest, so the list shows exactly
      // which name the dispatcher looked up, with or without a package prefix.
      override fun getAssetFilePathBySubpath(assetSubpath: String) = assetSubpath.drop(1).also { asked += it }
      override fun getAssetFilePathBySubpath(assetSubpath: String, packageName: String) =
        assetSubpath.drop(1).also { asked += "$packageName/$it" }
    }
    val open = CallbackDispatcher(2, AssetOpener(RuntimeEnvironment.getApplication(), flutterAssets))
    // The expected length comes from reading the asset straight from the application's
    // AssetManager.
    val expected = RuntimeEnvironment.getApplication().assets.open(ASSET).use { it.readBytes().size.toLong() }
    assertEquals(expected, (open("asset:///$ASSET") as AssetFileDescriptor).length)
    assertEquals(expected, (open("asset:///$ASSET?package=words") as AssetFileDescriptor).length)
    // A package of %20, a space, is looked up with no package prefix, as the third recorded entry
    // shows.
    open("asset:///$ASSET?package=%20")
    assertThrows(IOException::class.java) { open("asset:///missing.bin") }
    // The missing asset is still looked up before the IOException, so it appears last.
    assertEquals(listOf(ASSET, "words/$ASSET", ASSET, "missing.bin"), asked)
  }

  @Test
  fun tag3WritesAProjectionAsTypeReferenceWritesItsArguments() {
    val int = TypeReference(Int::class, emptyList(), false)
    val text = CallbackDispatcher(3, TypeReference(List::class, emptyList(), false))
    assertEquals("java.lang.Integer", text(KTypeProjection.invariant(int)))
    assertEquals("in java.lang.Integer", text(KTypeProjection.contravariant(int)))
    assertEquals("*", text(KTypeProjection.STAR))
  }

  @Test
  fun tag4ClearsTheHoldersError() {
    val holder = AudioSourceHolder()
    holder.setError(IllegalStateException("gone"))
    CallbackDispatcher(holder, HolderHandle())(null)
    assertNull(holder.getError())
  }

  @Test
  fun checkFunctionCharacterTestsAndElementFilters() {
    val chars = "-Tt:+09Zzx"
    // Each of cases 3 to 8 keeps the characters of chars that it accepts; for example, case 8
    // accepts '-' and '+', and no case accepts 'x'.
    val accepted = (3..8).map { case -> chars.filter { CheckFunction(case).invoke(it) as Boolean } }
    assertEquals(listOf("Tt", "09", ":", "-", "Zz", "-+"), accepted)
    val job = JobElement()
    val other = ContextElement()
    // Case 9 returns its argument only when it is a JobElement, and case 10 only when it is a
    // ContextElement; otherwise each returns null.
    assertSame(job, CheckFunction(9).invoke(job))
    assertNull(CheckFunction(9).invoke(other))
    assertSame(other, CheckFunction(10).invoke(other))
    assertNull(CheckFunction(10).invoke(job))
  }

  private companion object {
    // Robolectric serves the framework's assets to every app, so this one is always there.
    const val ASSET = "images/android-logo-mask.png"
  }
}
