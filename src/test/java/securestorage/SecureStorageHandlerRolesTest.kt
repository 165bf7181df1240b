/*
 * One SecureStorageHandler type is built through many constructors, and each test drives one role.
 * The roles covered are an HTTP request builder, an OUID lookup over a bound service, a scheduler
 * built from providers, a value-mapping observer, a stats reporter, a DataStore registry, a model
 * load and a shared-file check. Results are read back through the generic fields second to fifth
 * or through the role's own method. direct runs tasks inline so their effects are visible at once,
 * and refusal returns an IllegalArgumentException's message.
 */
package securestorage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.mlkit_vision_digital_ink.*
import common.CompositeProvider
import deviceservice.OpenIdDeviceService
import openidconnection.OpenIdConnection
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import provider.Provider
import scheduler.DefaultScheduler
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong

@RunWith(RobolectricTestRunner::class)
class SecureStorageHandlerRolesTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val direct = Executor { it.run() }

    /**
     * Fails the test if the block does not throw IllegalArgumentException.
     */
    private fun refusal(block: () -> Unit): String =
        assertThrows(IllegalArgumentException::class.java) { block() }.message!!

    @Test
    fun requestBuilderChecksMethodAndKeepsPreviousOnRefusal() {
        val request = SecureStorageHandler(14)
        request.header("A", "1")
        // A second header("A") replaces the first, so only "2" remains for A.
        request.header("A", "2")
        request.header("B", "3")
        request.removeHeader("B")
        assertEquals(listOf("2"), (request.third as okhttp3.Headers.Builder).build().values("A"))
        assertNull((request.third as okhttp3.Headers.Builder).build()["B"])
        val body = okhttp3.RequestBody.create(null, "x")
        request.method("PUT", body)
        // Each refusal has an exact message: an empty method, POST without a body, and GET with a
        // body.
        assertEquals("method.isEmpty() == true", refusal { request.method("", null) })
        assertEquals("method POST must have a request body.", refusal { request.method("POST", null) })
        assertEquals("method GET must not have a request body.", refusal { request.method("GET", body) })
        // The refused calls left the method and body set by the PUT call unchanged.
        assertEquals("PUT", request.second)
        assertSame(body, request.fourth)
        // DELETE is accepted without a body, and the earlier body is cleared.
        request.method("DELETE", null)
        assertEquals("DELETE", request.second)
        assertNull(request.fourth)
    }

    @Test
    fun queryOuidAsksTheBoundDeviceServiceWithPackageAndSignatureHash() {
        val handler = SecureStorageHandler(2)
        val name = ComponentName(ctx, "OpenIdService")
        // The shadow answers a bind to this component with an OpenIdDeviceService. idle then
        // delivers the connection callback to the OpenIdConnection kept in fifth.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, OpenIdDeviceService())
        ctx.bindService(Intent().setComponent(name), handler.fifth as OpenIdConnection, Context.BIND_AUTO_CREATE)
        shadowOf(Looper.getMainLooper()).idle()
        // Unsigned, the service can't identify the app and answers nothing; the lookup is retried later.
        assertEquals("", handler.queryOuid(ctx))
        val cert = byteArrayOf(10, -1, 3)
        // Gives the package one signature, so the service can now identify the app.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).signatures = arrayOf(Signature(cert))
        // Lowercase two-digit hex of each SHA-1 byte, so a byte of -1 prints as "ff". The expected
        // OUID is the name-based UUID of "OUID|package|hex".
        val hex = MessageDigest.getInstance("SHA1").digest(cert).joinToString("") { "%02x".format(it) }
        assertEquals(UUID.nameUUIDFromBytes("OUID|${ctx.packageName}|$hex".toByteArray()).toString(), handler.queryOuid(ctx))
    }

    @Test
    fun getBuildsSchedulerFromWhatProvidersGiveNow() {
        // This executor never runs anything; only its identity is checked.
        val executor = Executor {}
        val parts = Array(4) { Any() }
        val handler = SecureStorageHandler(
            Provider { executor }, Provider { parts[0] },
            CompositeProvider({ parts[1] }, direct), Provider { parts[2] }, Provider { parts[3] }, 3
        )
        val registry = object : backends.BackendRegistry {}
        val work = object : workscheduler.WorkScheduler {}
        // The parts are replaced after the handler is built, so the scheduler holds these values
        // only if the providers are read at get().
        parts[0] = registry; parts[1] = work
        parts[2] = object : eventstore.EventStore {}; parts[3] = object : synchronization.SynchronizationGuard {}
        val first = handler.get() as DefaultScheduler
        assertSame(executor, first.executor)
        assertSame(registry, first.backendRegistry)
        assertSame(work, first.workScheduler)
        assertSame(parts[2], first.eventStore)
        assertSame(parts[3], first.guard)
    }

    @Test
    fun mappingPostsOnlyChangedResultsFromExecutor() {
        val queued = mutableListOf<Runnable>()
        val posted = mutableListOf<Any?>()
        // Records every value handed to postValue before passing it on.
        val liveData = object : MutableLiveData<Any?>() {
            override fun postValue(value: Any?) { posted.add(value); super.postValue(value) }
        }
        // The mapper returns a string's length, and its work is queued in queued rather than run.
        val handler = SecureStorageHandler(CompositeProvider({ null }, { queued.add(it) }), Any(), { (it as String).length }, liveData)
        handler.onChanged("abc")
        // Nothing is posted until the queued work runs.
        assertTrue(posted.isEmpty())
        handler.onChanged("xyz")
        handler.onChanged("hello")
        queued.forEach { it.run() }
        shadowOf(Looper.getMainLooper()).idle()
        // "abc" and "xyz" both map to 3, so the repeat is not posted. "hello" adds 5, and idling
        // the looper delivers it as the value.
        assertEquals(listOf<Any?>(3, 5), posted)
        assertEquals(5, liveData.value)
    }

    @Test
    fun reportStatsSendsCountersAndZeroesThem() {
        // fifth and fourth hold counters, set here to 7 and 2.
        val handler = SecureStorageHandler(ctx, ch(Zg(), direct), fe())
        (handler.fifth as AtomicLong).set(7)
        (handler.fourth as AtomicLong).set(2)
        // The counters are logged as c=7, d=2 and both are reset to zero.
        handler.reportStats()
        assertEquals(0L, (handler.fifth as AtomicLong).get())
        assertEquals(0L, (handler.fourth as AtomicLong).get())
        assertTrue(ShadowLog.getLogsForTag(Zg.TAG).any { it.msg.contains("c=7, d=2") })
    }

    private fun config(uri: String, schema: sb, migrations: List<Any> = emptyList()) =
        M_2(Uri.parse(uri), schema, migrations, null, false)

    @Test
    fun getDataStoreKeepsOneStorePerUriAndRefusesChangedConfig() {
        val schema = sb()
        val handler = SecureStorageHandler(direct, i(emptyMap()), hashMapOf("singleproc" to c0_2()))
        val store = handler.getDataStore(config("file:///data/a.b.pb", schema, listOf("m1")))
        // The same Uri, the same schema instance and equal migration lists give back the same
        // store.
        assertSame(store, handler.getDataStore(config("file:///data/a.b.pb", schema, listOf("m1"))))
        assertEquals(1, store.i.size)
        // The store's name is the file name without ".pb", and its file is the Uri's path.
        assertEquals("a.b", store.a.a)
        assertEquals(File("/data/a.b.pb"), store.b.get())
        // A new schema instance for the same Uri counts as a changed config, and the message ends
        // with the differing field.
        assertTrue(refusal { handler.getDataStore(config("file:///data/a.b.pb", sb(), listOf("m1"))) }.endsWith("[schema]"))
        // A non-hierarchical Uri and a non-.pb extension are refused before any store is made.
        assertEquals("Uri must be hierarchical: mailto:x.pb", refusal { handler.getDataStore(config("mailto:x.pb", schema)) })
        assertEquals("Uri extension must be .pb: file:///data/a.txt", refusal { handler.getDataStore(config("file:///data/a.txt", schema)) })
        val noVariant = SecureStorageHandler(direct, i(emptyMap()), hashMapOf("multiproc" to c0_2()))
        // Without a "singleproc" variant the lookup is refused, and the message names the missing
        // variant.
        assertTrue(refusal { noVariant.getDataStore(config("file:///data/a.pb", schema)) }.contains("singleproc"))
    }

    @Test
    fun modelLoadFallsBackToRemoteCache() {
        val local = Files.createTempDirectory("local").toFile()
        val remote = Files.createTempDirectory("remote").toFile()
        // Only the remote directory holds "m", so the load must come from there.
        File(remote, "m").writeBytes(byteArrayOf(4, 2))
        val told = mutableListOf<Pair<String, Boolean>>()
        val loader = Le(hc(local), hc(remote), D5 { it.run() })
        val load = SecureStorageHandler(loader, Pe("m"), me(), q3 { tag, fromLocal -> told.add(tag to fromLocal) }, "latin", 10)
        assertArrayEquals(byteArrayOf(4, 2), (load.zza().get() as me).b)
        // The callback is told the tag and false for a load that did not come from the local
        // directory.
        assertEquals(listOf("latin" to false), told)
    }

    @Test
    fun sharedFileCheckMapsEachFailureToItsCode() {
        val root = Files.createTempDirectory("blobs").toFile()
        File(root, ctx.packageName).mkdirs()
        File(root, ctx.packageName + "/f1").writeText("x")
        fun check(storage: i, name: String) = SecureStorageHandler(ctx, name, storage, Vd("file"), ae("group"), 11).zza()
        val storage = i(mapOf("blobstore" to root))
        // A file present under the package's folder in the blob store passes the check.
        assertEquals(true, check(storage, "f1").get())
        fun code(storage: i, name: String) = assertThrows(eh::class.java) { check(storage, name) }.a
        // Each failure carries its own code: 24 with no blob store, 17 for an empty name, and 19
        // when the store root is a file rather than a directory.
        assertEquals(24, code(i(emptyMap()), "f1"))
        assertEquals(17, code(storage, ""))
        assertEquals(19, code(i(mapOf("blobstore" to File(root, ctx.packageName + "/f1"))), "f1"))
    }
}
