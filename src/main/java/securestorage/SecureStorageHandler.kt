/*
 * Gathers several unrelated roles into one class. The role is chosen by kind and kept in five
 * untyped slots, and what each slot holds depends on that role. For secure storage, it resolves
 * the saved and requested cipher algorithms, builds key and value ciphers from them, and runs the
 * migration callbacks that either switch a storage between preference backends or re-encrypt its
 * data. Other roles cover audio focus requests, building an HTTP method and headers, a per-Uri
 * data-store cache, counter reporting, a binder identifier query and file existence checks. Each
 * method casts the slots to the types its own role stored, so calling it on an instance built for
 * another role generally fails on a cast.
 */
package securestorage

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair

import androidx.appcompat.app.J_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.work.impl.constraints.trackers.h_2

import com.google.android.gms.internal.mlkit_vision_digital_ink.D5
import com.google.android.gms.internal.mlkit_vision_digital_ink.Eg
import com.google.android.gms.internal.mlkit_vision_digital_ink.Gg
import com.google.android.gms.internal.mlkit_vision_digital_ink.I4
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ib
import com.google.android.gms.internal.mlkit_vision_digital_ink.J0
import com.google.android.gms.internal.mlkit_vision_digital_ink.J2_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.Jg
import com.google.android.gms.internal.mlkit_vision_digital_ink.Le
import com.google.android.gms.internal.mlkit_vision_digital_ink.M_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.Nb
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ob
import com.google.android.gms.internal.mlkit_vision_digital_ink.Pe
import com.google.android.gms.internal.mlkit_vision_digital_ink.Q_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.R4
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ra
import com.google.android.gms.internal.mlkit_vision_digital_ink.S_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.T_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ua
import com.google.android.gms.internal.mlkit_vision_digital_ink.V_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.Vd
import com.google.android.gms.internal.mlkit_vision_digital_ink.Y4
import com.google.android.gms.internal.mlkit_vision_digital_ink.Zg
import com.google.android.gms.internal.mlkit_vision_digital_ink.ae
import com.google.android.gms.internal.mlkit_vision_digital_ink.ah
import com.google.android.gms.internal.mlkit_vision_digital_ink.bb
import com.google.android.gms.internal.mlkit_vision_digital_ink.c0_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.ch
import com.google.android.gms.internal.mlkit_vision_digital_ink.d5
import com.google.android.gms.internal.mlkit_vision_digital_ink.ee
import com.google.android.gms.internal.mlkit_vision_digital_ink.eh
import com.google.android.gms.internal.mlkit_vision_digital_ink.fe
import com.google.android.gms.internal.mlkit_vision_digital_ink.g0_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.hc
import com.google.android.gms.internal.mlkit_vision_digital_ink.m5
import com.google.android.gms.internal.mlkit_vision_digital_ink.me
import com.google.android.gms.internal.mlkit_vision_digital_ink.q3
import com.google.android.gms.internal.mlkit_vision_digital_ink.r_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.rb
import com.google.android.gms.internal.mlkit_vision_digital_ink.s_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.sb
import com.google.android.gms.internal.mlkit_vision_digital_ink.v5
import com.google.android.gms.internal.mlkit_vision_digital_ink.x3
import com.google.android.gms.internal.mlkit_vision_digital_ink.x_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.y_2

import audio.player.AudioPlayer
import audio.AudioContext
import audio.FocusLossCallback
import backends.BackendRegistry
import cipher.AesStorageCipher
import cipher.BiometricKeyCipher
import cipher.KeyCipher
import cipher.KeyCipherAlgorithm
import cipher.StorageCipher
import cipher.StorageCipherAlgorithm
import common.CombinedTask
import common.CompositeProvider
import concurrent.TaskRunner
import connection.NoConnectionListener
import connection.NoEventListener
import encrypted.EncryptedPreferences
import eventstore.EventStore
import factory.Factory
import focus.FocusGrantedCallback
import okhttp3.Headers
import okhttp3.RequestBody
import okhttp3.internal.http.HttpMethod
import openid.OpenIdServiceProxy
import openidconnection.OpenIdConnection
import provider.Provider
import results.ResultSink
import scheduler.DefaultScheduler
import storage.CompletionCallback
import storage.MigrationCallback
import storage.Results
import storage.SecureStorage
import storage.StorageOptions
import synchronization.SynchronizationGuard
import tasks.TaskExecutor
import workscheduler.WorkScheduler

import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong

import javax.crypto.Cipher

/**
 * Every constructor fixes kind once. The constructors that take a kind argument leave it to the
 * caller which branch of onSuccess, onFailure and zza runs: kind 5 or the other branch in the
 * first two, and kind 10 or the other branch in zza.
 */
class SecureStorageHandler : Observer<Any?>, Factory, MigrationCallback, Y4 {
    // Selects which role this instance plays; the slots below hold that role's state.
    val kind: Int
    /**
     * Role-dependent slots; each constructor below states what it puts in them and the methods of
     * that role cast them back.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null
    /**
     * Preference key under which the saved key-cipher algorithm name is read from both the current
     * and legacy preferences and written by saveAlgorithmsToStorage.
     */
    private val keyCipherAlgorithm: String = "FlutterSecureSAlgorithmKey"
    /**
     * Preference key for the saved value-cipher algorithm name, used the same way as the key entry
     * above.
     */
    private val valueCipherAlgorithm: String = "FlutterSecureSAlgorithmStorage"

    /**
     * Kind 9: the context goes in first and the executor in second, with a new V_2(0) in fourth.
     */
    constructor(context: Context, executor: Executor) {
        kind = 9
        fourth = V_2(0)
        first = context
        second = executor
    }

    /**
     * Migration callback state: storage goes to fifth and the callback to fourth. With kind 5,
     * first to third are the encrypted preferences, the plain preferences and the Gg passed to
     * finishMigration. Otherwise they are the authenticated Cipher, the decrypted entries map and
     * the target preferences.
     */
    constructor(
        storage: SecureStorage,
        first: Any?,
        second: Any?,
        third: Any?,
        callback: MigrationCallback,
        kind: Int
    ) {
        this.kind = kind
        this.fifth = storage
        this.first = first
        this.second = second
        this.third = third
        this.fourth = callback
    }

    /**
     * Fills all five slots in order. With kind 10, zza reads them as loader, request, model,
     * listener and tag; with any other kind, as context, account, file storage, file and group.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(flag: Boolean) {
        kind = 14
    }

    /**
     * Kind 11 leaves every slot null. Kind 14 starts an HTTP request as GET with an empty header
     * builder and an empty map in fifth. Every other kind gets a new Any() in first and an
     * OpenIdConnection built around this instance in fifth.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
            }
            14 -> {
                fifth = emptyMap<Any, Any>()
                second = "GET"
                third = Headers.Builder()
            }
            else -> {
                second = null
                third = null
                fourth = null
                first = Any()
                fifth = OpenIdConnection(this)
            }
        }
    }

    /**
     * Kind 13: two counters start at zero in fourth and fifth and are drained by reportStats. That
     * method sends them through the logger in second, using the stats object in third.
     */
    constructor(context: Context, logger: ah, stats: fe) {
        kind = 13
        fourth = AtomicLong()
        fifth = AtomicLong()
        first = context
        second = logger
        third = stats
    }

    /**
     * Kind 8: the empty ConcurrentHashMap in first caches one data store per Uri for getDataStore,
     * which also looks up the "singleproc" entry of factories. Whether factories is non-empty is
     * passed to Ra.r.
     */
    constructor(
        executor: Executor,
        fileStorage: com.google.android.gms.internal.mlkit_vision_digital_ink.i,
        factories: HashMap<String, *>
    ) {
        kind = 8
        first = ConcurrentHashMap<Any, Any>()
        second = executor
        third = fileStorage
        fifth = factories
        Ra.r(!factories.isEmpty())
        fourth = T_2(0)
    }

    /**
     * Kind 4: the player's context must be in fourth before buildFocusRequest runs, because that
     * call reads it to decide whether any focus request is made.
     */
    constructor(player: AudioPlayer, onGranted: FocusGrantedCallback, onLoss: FocusLossCallback) {
        kind = 4
        first = player
        second = onGranted
        third = onLoss
        fourth = player.context
        buildFocusRequest()
    }

    /**
     * Kind 7 resolves two pairs of algorithms. first and second hold the saved key and value
     * algorithms; if either saved name is missing, both fall back to RSA_ECB_PKCS1Padding and
     * AES_CBC_PKCS7Padding. third and fourth hold the requested algorithms, each replaced by its
     * fallback when its minSdk exceeds the device SDK. The biometric name always maps to
     * AES_GCM_NoPadding, and any other unknown name makes valueOf throw IllegalArgumentException.
     */
    constructor(preferences: Gg, keyAlgorithmName: String, storageAlgorithmName: String, options: StorageOptions) {
        kind = 7
        val legacyPreferences = preferences.c as SharedPreferences
        fifth = options
        val currentPreferences = preferences.b as SharedPreferences
        var savedKey: String? = currentPreferences.getString(this.keyCipherAlgorithm, null)
        // Each name is looked up separately, so the key name can come from the current preferences
        // while the value name comes from the legacy ones.
        if (savedKey == null) {
            savedKey = legacyPreferences.getString(this.keyCipherAlgorithm, null)
        }
        var savedValue: String? = currentPreferences.getString(this.valueCipherAlgorithm, null)
        if (savedValue == null) {
            savedValue = legacyPreferences.getString(this.valueCipherAlgorithm, null)
        }
        var valueAlgorithm: StorageCipherAlgorithm = StorageCipherAlgorithm.AES_GCM_NoPadding
        var keyAlgorithm: KeyCipherAlgorithm = KeyCipherAlgorithm.AES_GCM_NoPadding
        val fallbackValueAlgorithm: StorageCipherAlgorithm = StorageCipherAlgorithm.AES_CBC_PKCS7Padding
        val fallbackKeyAlgorithm: KeyCipherAlgorithm = KeyCipherAlgorithm.RSA_ECB_PKCS1Padding
        // Both saved names are needed. A saved key name with no saved value name still takes the
        // fallback pair, so isAlgorithmChanged then compares the requested pair against RSA and
        // CBC.
        if (savedKey != null && savedValue != null) {
            first = if ("AES_GCM_NoPadding_BIOMETRIC" == savedKey) keyAlgorithm else KeyCipherAlgorithm.valueOf(savedKey)
            second =
                if ("AES_GCM_NoPadding_BIOMETRIC" == savedValue) valueAlgorithm else StorageCipherAlgorithm.valueOf(savedValue)
        } else {
            first = fallbackKeyAlgorithm
            second = fallbackValueAlgorithm
        }
        if ("AES_GCM_NoPadding_BIOMETRIC" != storageAlgorithmName) {
            valueAlgorithm = StorageCipherAlgorithm.valueOf(storageAlgorithmName)
        }
        val valueMinSdk = valueAlgorithm.minSdk
        val sdk = Build.VERSION.SDK_INT
        // Example: for a requested value algorithm with a minSdk of 23 on a device at SDK 21, the
        // test 23 <= 21 fails and fourth becomes AES_CBC_PKCS7Padding.
        fourth = if (valueMinSdk <= sdk) valueAlgorithm else fallbackValueAlgorithm
        if ("AES_GCM_NoPadding_BIOMETRIC" != keyAlgorithmName) {
            keyAlgorithm = KeyCipherAlgorithm.valueOf(keyAlgorithmName)
        }
        third = if (keyAlgorithm.minSdk <= sdk) keyAlgorithm else fallbackKeyAlgorithm
        // The requested algorithms are written only when no complete pair was saved, and only when
        // encrypted preferences are off. An existing saved pair is not overwritten here, so
        // isAlgorithmChanged can still see the difference.
        if ((savedKey == null || savedValue == null) && !options.encryptedPreferences) {
            val edit: SharedPreferences.Editor = currentPreferences.edit()
            saveAlgorithmsToStorage(edit)
            edit.apply()
        }
    }

    /**
     * Kind 0: the executor goes in third, the value in second, the result sink in fourth and the
     * live data in fifth; first starts null.
     */
    constructor(executor: TaskExecutor, value: Any?, sink: ResultSink, liveData: MutableLiveData<Any?>) {
        kind = 0
        third = executor
        second = value
        fourth = sink
        fifth = liveData
        first = null
    }

    /**
     * Kind 1: the task runner goes in first, and the two listener slots start as the
     * NoConnectionListener and NoEventListener instances.
     */
    constructor(taskRunner: TaskRunner) {
        kind = 1
        first = taskRunner
        fourth = NoConnectionListener.INSTANCE
        fifth = NoEventListener.INSTANCE
    }

    /**
     * Sends a binder call to the proxy in second, identifying the app by its package name and
     * signature hash. Both values are computed on first use and kept in third and fourth, so later
     * calls reuse them. A null or empty value is recomputed, so a hash that could not be made is
     * retried on every call. A null or empty reply becomes an empty string, and a RemoteException
     * from transact or readException reaches the caller.
     */
    @Throws(RemoteException::class)
    fun queryOuid(c: Context): String {
        if (TextUtils.isEmpty(third as String?)) {
            third = c.packageName
        }
        if (TextUtils.isEmpty(fourth as String?)) {
            val packageName = third as String
            var signatureHex: String? = null
            var signatures: Array<Signature>?
            try {
                // Only the first signature is hashed, and a missing package or empty array sends a
                // null hash.
                signatures = c.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            } catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
                signatures = null
            }
            if (signatures != null && signatures.size > 0) {
                val signature = signatures[0].toByteArray()
                try {
                    val instance: MessageDigest? = MessageDigest.getInstance("SHA1")
                    if (instance != null) {
                        val digest = instance.digest(signature)
                        val stringBuilder = StringBuilder()
                        for (value in digest) {
                            // Each byte is masked to 0..255 and given a ninth bit, so its hex form
                            // always has three digits, and the first digit is then dropped. For
                            // example, 0x0a becomes 10a and then 0a, and -1 becomes 1ff and then
                            // ff, so a 20-byte SHA-1 digest yields 40 characters.
                            stringBuilder.append(Integer.toHexString((value.toInt() and 0xff) or 0x100).substring(1, 3))
                        }
                        signatureHex = stringBuilder.toString()
                    }
                } catch (ex: NoSuchAlgorithmException) {
                    ex.printStackTrace()
                }
            }
            // Stays null when no signature or no SHA1 digest was available.
            fourth = signatureHex
        }
        val packageName = third as String?
        val signatureHex = fourth as String?
        val proxy = second as OpenIdServiceProxy
        // Both parcels are recycled in the finally block, even when transact or readException
        // throws.
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        val cachedOpenId: String?
        try {
            // The remote side reads the parcel in write order, so the interface token, package
            // name, hash and query string must stay in this sequence for transaction code 1.
            data.writeInterfaceToken("com.heytap.openid.IOpenID")
            data.writeString(packageName)
            data.writeString(signatureHex)
            data.writeString("OUID")
            proxy.remote.transact(1, data, reply, 0)
            // Rethrows any exception the remote side wrote into the reply, before the result
            // string is read.
            reply.readException()
            cachedOpenId = reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
        return if (TextUtils.isEmpty(cachedOpenId)) "" else cachedOpenId!!
    }

    /**
     * Compares only the saved key algorithm in first with the current one in third;
     * isAlgorithmChanged also compares the value algorithms.
     */
    fun isKeyAlgorithmChanged(): Boolean {
        return (first as KeyCipherAlgorithm) != (third as KeyCipherAlgorithm)
    }

    /**
     * AES_GCM_NoPadding storage uses h_2 with the given Cipher when the key cipher is biometric,
     * and otherwise an AesStorageCipher built with 1 as its last argument. Every other algorithm
     * needs a non-null implementation and gets an AesStorageCipher built with 0. The Cipher
     * argument is passed on only on the biometric branch.
     */
    @Throws(Exception::class)
    fun createCipherStorage(
        c: Context,
        keyCipher: KeyCipher,
        cipher: Cipher?,
        valueAlgorithm: StorageCipherAlgorithm
    ): StorageCipher {
        val options = fifth as StorageOptions
        if (valueAlgorithm == StorageCipherAlgorithm.AES_GCM_NoPadding) {
            if (keyCipher is BiometricKeyCipher) {
                return h_2(c, cipher, options)
            }
            return AesStorageCipher(c, keyCipher, options, 1)
        }
        if (valueAlgorithm.implementation == null) {
            throw Exception("No implementation available for algorithm: " + valueAlgorithm.name)
        }
        return AesStorageCipher(c, keyCipher, options, 0)
    }

    /**
     * Builds a key cipher for the current key algorithm in third; createSavedKeyCipher does the
     * same for the saved algorithm in first.
     */
    @Throws(Exception::class)
    fun createCurrentKeyCipher(c: Context): KeyCipher {
        return (third as KeyCipherAlgorithm).factory.create(c, fifth as StorageOptions)
    }

    /**
     * Pairs a new key cipher for the current key algorithm in third with the current value
     * algorithm in fourth; each call asks the factory again.
     */
    @Throws(Exception::class)
    fun createCurrentStorageCipher(c: Context, cipher: Cipher?): StorageCipher {
        return createCipherStorage(
            c,
            (third as KeyCipherAlgorithm).factory.create(c, fifth as StorageOptions),
            cipher,
            fourth as StorageCipherAlgorithm
        )
    }

    /**
     * Kind 5: cipher setup failed, so the storage goes back to the encrypted preferences in first
     * and the callback still reports success with null. Other kinds report failure to the h_2
     * callback, wrapping the cause in a cancellation message.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            5 -> {
                Log.e(
                    "FlutterSecureStorage",
                    "Cipher initialization failed during migration. Using EncryptedSharedPreferences.", e
                )
                (fifth as SecureStorage).preferences = first as EncryptedPreferences
                (fourth as CompletionCallback).onSuccess(null)
            }
            else -> {
                Log.e("FlutterSecureStorage", "Biometric authentication failed for migration", e)
                (fourth as h_2).f(Exception("Migration cancelled: Biometric authentication failed", e))
            }
        }
    }

    /**
     * Handles nothing itself: it wraps this instance and the value in an m5 and posts it to the
     * CompositeProvider in third.
     */
    override fun onChanged(value: Any?) {
        (third as CompositeProvider).post(m5(this, value, 4, false))
    }

    /**
     * Resolves all five providers on every call and builds a new DefaultScheduler from them;
     * nothing is cached between calls.
     */
    override fun get(): Any {
        val executor = (first as Provider).get() as Executor
        val registry = (second as Provider).get() as BackendRegistry
        val workScheduler = (third as CompositeProvider).get() as WorkScheduler
        val eventStore = (fourth as Provider).get() as EventStore
        val guard = (fifth as Provider).get() as SynchronizationGuard
        return DefaultScheduler(executor, registry, workScheduler, eventStore, guard)
    }

    @Throws(Exception::class)
    fun createSavedKeyCipher(c: Context): KeyCipher {
        return (first as KeyCipherAlgorithm).factory.create(c, fifth as StorageOptions)
    }

    /**
     * Mirrors createCurrentStorageCipher over the saved pair in first and second; the two results
     * use different algorithms only when isAlgorithmChanged is true.
     */
    @Throws(Exception::class)
    fun createSavedStorageCipher(c: Context, cipher: Cipher?): StorageCipher {
        return createCipherStorage(
            c,
            (first as KeyCipherAlgorithm).factory.create(c, fifth as StorageOptions),
            cipher,
            second as StorageCipherAlgorithm
        )
    }

    /**
     * A transient loss and a permanent loss are passed to the loss callback as true and false; a
     * gain runs the granted callback; every other value, such as a duck request, is ignored.
     */
    fun onAudioFocusChange(focusChange: Int) {
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                    return
                }
                (second as FocusGrantedCallback).invoke()
                return
            }
            (third as FocusLossCallback).invoke(false)
            return
        }
        (third as FocusLossCallback).invoke(true)
    }

    /**
     * Does nothing when buildFocusRequest left fifth null. Otherwise it abandons the request
     * through the player's audio manager.
     */
    fun abandonAudioFocus() {
        val request = fifth as AudioFocusRequest?
        if (request != null) {
            (first as AudioPlayer).ref.audioManager().abandonAudioFocusRequest(request)
        }
    }

    // Kind 4's slots under the names the player reads: the player, its audio context, the focus
    // request and the granted callback.
    val player: Any? get() = first
    var context: Any?
        get() = fourth
        set(value) { fourth = value }
    val request: Any? get() = fifth
    val onGranted: Any? get() = second

    /** A granted request runs the granted callback; a failed or delayed one runs nothing. */
    fun handleFocusResult(result: Int) {
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            (second as FocusGrantedCallback).invoke()
        }
    }

    /**
     * set replaces any earlier value for the same name, while removeHeader drops every value for
     * that name.
     */
    fun header(name: String, value: String) {
        (third as Headers.Builder).set(name, value)
    }

    /**
     * Rejects an empty method, a null body on a method such as POST that needs one, and a body on
     * a method OkHttp does not allow one for, such as GET. DELETE with a null body passes because
     * it is not in the list. The method and body are stored together only after every check
     * passes.
     */
    fun method(method: String, body: RequestBody?) {
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }
        if (body == null) {
            if (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" ||
                method == "QUERY" || method == "REPORT"
            ) {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!HttpMethod.permitsRequestBody(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        second = method
        fourth = body
    }

    fun removeHeader(name: String) {
        (third as Headers.Builder).removeAll(name)
    }

    /**
     * True when the key pair (first against third) or the value pair (second against fourth)
     * differs.
     */
    fun isAlgorithmChanged(): Boolean {
        return (first as KeyCipherAlgorithm) != (third as KeyCipherAlgorithm) ||
            (second as StorageCipherAlgorithm) != (fourth as StorageCipherAlgorithm)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(o: Any?) {
        when (kind) {
            5 -> {
                val callback = fourth as CompletionCallback
                val preferences = second as SharedPreferences
                val encryptedPreferences = first as EncryptedPreferences
                val storage = fifth as SecureStorage
                // Entries are copied from the encrypted preferences into the plain ones using the
                // storage's current cipher. The storage switches to the plain preferences only
                // after the copy returns, and finishMigration is reached only after both steps
                // succeed.
                try {
                    storage.migrateEntries(encryptedPreferences, preferences, storage.storageCipher)
                    storage.preferences = preferences
                    Log.i(
                        "FlutterSecureStorage",
                        "Migration completed successfully. Now using custom cipher storage."
                    )
                    SecureStorage.finishMigration(third as Gg)
                    callback.onSuccess(null)
                } catch (ex: Exception) {
                    // On any failure the storage goes back to the encrypted preferences and the
                    // callback still gets onSuccess(null), so the outcome shows only in the log
                    // and in which preferences are active.
                    Log.e(
                        "FlutterSecureStorage", "Migration failed. Falling back to EncryptedSharedPreferences.",
                        ex
                    )
                    storage.preferences = encryptedPreferences
                    callback.onSuccess(null)
                }
            }
            else -> {
                // The result is passed to Results.verify before any work. The Cipher in first then
                // builds the current storage cipher.
                Results.verify(o)
                val callback = fourth as h_2
                val storage = fifth as SecureStorage
                try {
                    Log.d("FlutterSecureStorage", "Step 5/6: Initializing current biometric cipher...")
                    val storageCipher: StorageCipher =
                        storage.cipherConfig.createCurrentStorageCipher(storage.context, first as Cipher?)
                    Log.d("FlutterSecureStorage", "Step 6/6: Encrypting all data with current biometric cipher...")
                    // All entries in second are encrypted into the preferences in third before the
                    // storage's cipher is replaced. If this throws, the storage keeps its old
                    // cipher and the error goes to h_2.f.
                    SecureStorage.encryptAll(second as HashMap<*, *>, third as SharedPreferences, storageCipher)
                    storage.storageCipher = storageCipher
                    Log.i(
                        "FlutterSecureStorage",
                        "Non-biometric\u2192Biometric migration completed! Data now requires biometric authentication."
                    )
                    callback.onSuccess(null)
                } catch (ex: Exception) {
                    Log.e("FlutterSecureStorage", "Failed to complete migration after authentication", ex)
                    callback.f(ex)
                }
            }
        }
    }

    /**
     * Writes the current algorithms from third and fourth, not the saved ones, and leaves first
     * and second unchanged; the caller must apply or commit the editor.
     */
    fun saveAlgorithmsToStorage(editor: SharedPreferences.Editor) {
        editor.putString(this.keyCipherAlgorithm, (third as KeyCipherAlgorithm).name)
        editor.putString(this.valueCipherAlgorithm, (fourth as StorageCipherAlgorithm).name)
    }

    /**
     * An audioFocus of 0 leaves fifth null, so no request is made and abandonAudioFocus skips. Any
     * other value becomes the focus type of a request whose attributes come from the audio context
     * and whose changes go to onAudioFocusChange.
     */
    fun buildFocusRequest() {
        fifth = if ((fourth as AudioContext).audioFocus == 0) null
        else AudioFocusRequest.Builder((fourth as AudioContext).audioFocus)
            .setAudioAttributes((fourth as AudioContext).buildAttributes())
            .setOnAudioFocusChangeListener { focusChange -> onAudioFocusChange(focusChange) }
            .build()
    }

    /**
     * Returns one store per Uri: the first call for a Uri builds the store and caches it with its
     * config, and later calls must pass an equal config to get the same store. Example: for a last
     * path segment of settings.pb, the text after the last dot is pb and the base name is
     * settings; a segment with no dot yields an empty extension.
     */
    @Suppress("UNCHECKED_CAST")
    fun getDataStore(config: M_2): S_2 {
        val stores = first as ConcurrentHashMap<Uri, Pair<*, *>>
        val uri: Uri = config.a
        var pair: Pair<*, *>? = stores[uri]
        if (pair == null) {
            val storeUri: Uri = config.a
            Ra.s(storeUri.isHierarchical, "Uri must be hierarchical: %s", storeUri)
            var lastPathSegment: String? = storeUri.lastPathSegment
            if (lastPathSegment == null) {
                lastPathSegment = ""
            }
            val lastIndexOf = lastPathSegment.lastIndexOf('.')
            Ra.s(
                (if (lastIndexOf == -1) "" else lastPathSegment.substring(lastIndexOf + 1)) == "pb",
                "Uri extension must be .pb: %s", storeUri
            )
            val variantFactory = (fifth as HashMap<String, *>)["singleproc"] as c0_2?
            Ra.s(variantFactory != null, "No XDataStoreVariantFactory registered for ID %s", "singleproc")
            var fileName: String? = config.a.lastPathSegment
            if (fileName == null) {
                fileName = ""
            }
            val dotIndex = fileName.lastIndexOf('.')
            val baseName = if (dotIndex != -1) fileName.substring(0, dotIndex) else fileName
            val handle: R4 = x3.J(x3.y(config.a), fourth as T_2, d5.INSTANCE)
            val executor = second as Executor
            val fileStorage = third as com.google.android.gms.internal.mlkit_vision_digital_ink.i
            var registry: Ib?
            if (config.e) {
                registry = Ib.b
                if (registry == null) {
                    synchronized(Ib::class.java) {
                        registry = Ib.b
                        if (registry == null) {
                            registry = Nb.j()
                            Ib.b = registry
                        }
                    }
                }
            } else {
                registry = Ib.c
            }
            val schema: sb = config.b
            val serializer = g0_2(schema, registry)
            val store = Jg(baseName, x3.y(config.a), serializer, executor, fileStorage, rb(12))
            val dataStore = S_2(store, handle)
            val migrations: List<*> = config.c
            if (!migrations.isEmpty()) {
                val migrationTask = Q_2(0, migrations, executor)
                // Migrations are queued on the new store under its lock in g before the store is
                // published to other callers.
                synchronized(dataStore.g) {
                    dataStore.i.add(migrationTask)
                }
            }
            pair = Pair.create(dataStore, config)
            // Two threads can build stores for the same Uri at once. putIfAbsent keeps the first
            // one stored, and the other caller switches to that pair and drops its own store.
            val previous = stores.putIfAbsent(uri, pair)
            if (previous != null) {
                pair = previous
            }
        }
        val existingStore = pair!!.first as S_2
        val previousConfig = pair.second as M_2
        // Uses M_2 equality. On a mismatch, each field is checked with a message naming that
        // field, and the method ends in an IllegalArgumentException even if none of those checks
        // stops it.
        if (config == previousConfig) {
            return existingStore
        }
        val message = bb.g(
            "ProtoDataStoreConfig<%s> doesn't match previous call [uri=%s] [%s]",
            config.b.javaClass.simpleName, config.a
        )
        Ra.s(config.a == previousConfig.a, message, "uri")
        Ra.s(config.b == previousConfig.b, message, "schema")
        Ra.s(config.c == previousConfig.c, message, "migrations")
        Ra.s(config.d == previousConfig.d, message, "variantConfig")
        Ra.s(config.e == previousConfig.e, message, "useGeneratedExtensionRegistry")
        throw IllegalArgumentException(bb.g(message, "unknown"))
    }

    /**
     * Reads and zeroes each counter with getAndSet, so an increment made while reporting lands in
     * the next report. The count from fifth goes to fe.A and the count from fourth to fe.E. The
     * built stats are then sent through the logger's executor, and the returned future gets a
     * listener made from J2_2 around this instance.
     */
    fun reportStats() {
        val builder: Ob = (third as fe).g() as ee
        val firstCount = (fifth as AtomicLong).getAndSet(0L)
        builder.b()
        fe.A(builder.b as fe, firstCount)
        val secondCount = (fourth as AtomicLong).getAndSet(0L)
        builder.b()
        fe.E(builder.b as fe, secondCount)
        val stats = builder.h() as fe
        val logger = second as ch
        val task = Ua(8, stats)
        val executor: Executor = logger.b
        val future: I4 = logger.a.b(task, executor)
        val callback: Eg = J0.d(J2_2(24, this))
        val listener = m5(0, future, callback)
        future.b(d5.INSTANCE, listener)
    }

    @Throws(eh::class)
    override fun zza(): v5 {
        when (kind) {
            // Kind 10 looks up the request name in both the loader's d and e caches, combines the
            // two results with x3.o, and chains a CombinedTask onto the combined result using the
            // loader's executor.
            10 -> {
                val loader = first as Le
                val request = second as Pe
                val model = third as me
                val listener = fourth as q3
                val tag = fifth as String
                val cache: hc = loader.d
                val name = request.a
                val local: v5 = cache.n(name)
                val remote: v5 = loader.e.n(name)
                val combined: J2_2 = x3.o(local, remote)
                val task = CombinedTask(loader, local, remote, model, listener, tag, 4)
                val executor: D5 = loader.f
                return (combined.b as J_2).c(J0.b(task), executor)
            }
            else -> {
                // Other kinds check whether the file exists in shared storage for the given
                // account. Each caught exception sets its own nonzero error code and message; any
                // nonzero code then becomes an eh, and a clean check returns the result wrapped by
                // x3.y.
                var errorCode = 0
                var message = ""
                val context = first as Context
                val account = second as String
                val fileStorage = third as com.google.android.gms.internal.mlkit_vision_digital_ink.i
                val file = fourth as Vd
                val group = fifth as ae
                var exists: Boolean
                try {
                    val builder: r_2 = s_2.a(context)
                    builder.b = account
                    exists = fileStorage.g(builder.a())
                } catch (ex: y_2) {
                    // A null or empty exception message leaves message empty in both the log line
                    // and the error text.
                    if (!TextUtils.isEmpty(ex.message)) {
                        message = ex.message!!
                    }
                    Zg.k(
                        "%s: Failed to share for file %s, file group %s. UnsupportedFileStorageOperation was thrown with message \"%s\"",
                        "AndroidSharingUtil", file.D(), group.P(), message
                    )
                    message = "UnsupportedFileStorageOperation was thrown: " + message
                    errorCode = 24
                    exists = false
                } catch (ex: x_2) {
                    Zg.g("%s: Malformed lease uri file %s, file group %s", "AndroidSharingUtil", file.D(), group.P())
                    message = "Malformed blob Uri for file " + file.D() + ", group " + group.P()
                    errorCode = 17
                    exists = false
                } catch (ex: IOException) {
                    Zg.g(
                        "%s: Failed to check existence in the shared storage for file %s, file group %s",
                        "AndroidSharingUtil", file.D(), group.P()
                    )
                    message = "Error while checking if file " + file.D() + ", group " + group.P() +
                        ", exists in the shared blob storage."
                    errorCode = 19
                    exists = false
                }
                if (errorCode != 0) {
                    throw eh(errorCode, message)
                }
                return x3.y(exists)
            }
        }
    }
}
