/*
 * Tests how secure storage picks its key and storage ciphers and how its migrations move data,
 * with AndroidKeyStoreProvider installed before each test. config builds a SecureStorageHandler
 * that reads saved algorithm names from the "current" and "legacy" preference files. Other tests
 * build handlers with a trailing 5 or 6 around a SecureStorage, target preferences and a callback.
 * The assertions cover which algorithms are read back, what gets written, and whether a migration
 * switches the storage's preferences or cipher. Calls records what each migration reports.
 */
package securestorage

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import androidx.work.impl.constraints.trackers.h_2
import cipher.AesGcmKeyCipher
import cipher.KeyCipherAlgorithm
import cipher.RsaKeyCipher
import cipher.StorageCipher
import cipher.StorageCipherAlgorithm
import com.google.android.gms.internal.mlkit_vision_digital_ink.Gg
import crypto.PrefKeyCipher
import encrypted.EncryptedPreferences
import keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import storage.MigrationCallback
import storage.SecureStorage
import storage.StorageOptions
import java.security.GeneralSecurityException
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class SecureStorageCiphersTest {
    /**
     * This is a getter, so each use fetches the application Robolectric built for the current
     * test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val gcm = "AES_GCM_NoPadding"
    /**
     * The biometric name maps to the same AES_GCM_NoPadding storage algorithm as gcm, as the
     * legacy test asserts.
     */
    private val bio = "AES_GCM_NoPadding_BIOMETRIC"

    /**
     * Records "ok" for each success and the exception message for each failure, in order, so tests
     * can compare the whole sequence.
     */
    private class Calls : MigrationCallback {
        val seen = mutableListOf<Any?>()
        override fun onSuccess(o: Any?) { seen += "ok" }
        override fun onFailure(e: Exception) { seen += e.message }
    }

    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * Stored values are Base64 text of cipher output. This decodes, decrypts, and builds a String
     * with the default charset.
     */
    private fun text(cipher: StorageCipher, stored: String?) = String(cipher.decrypt(Base64.decode(stored, Base64.DEFAULT)))
    /**
     * Both the key and the storage algorithm names are passed in, and the saved choices are read
     * from the "current" and "legacy" preferences.
     */
    private fun config(key: String, value: String, options: StorageOptions = StorageOptions("store")) =
        SecureStorageHandler(Gg(prefs("current"), prefs("legacy")), key, value, options)
    /**
     * A mode-1 PrefKeyCipher whose AesGcmKeyCipher and options share the given name.
     */
    private fun aes(name: String) = PrefKeyCipher(context, AesGcmKeyCipher(context, StorageOptions(name)), StorageOptions(name), 1)
    /**
     * Writes a=1 and b=2 through EncryptedPreferences over "legacy". commit writes them before the
     * test reads.
     */
    private fun encryptedStore(): EncryptedPreferences =
        EncryptedPreferences(prefs("legacy"), aes("enc")).apply { edit().putString("a", "1").putString("b", "2").commit() }

    @Before
    fun keystore() = AndroidKeyStoreProvider.install()

    @Test
    fun prefKeyCipherRoundTripsInBothModesWithItsStoredKeyAndRemoveKeyDropsIt() {
        val options = StorageOptions("keys")
        val wrapper = AesGcmKeyCipher(context, options)
        var sealed = ByteArray(0)
        for (mode in 0..1) {
            val cipher = PrefKeyCipher(context, wrapper, options, mode)
            // In both modes a 20-byte input comes out 28 bytes longer.
            assertEquals(48, cipher.encrypt(ByteArray(20)).size)
            sealed = cipher.encrypt("secret $mode".toByteArray())
            // A fresh instance with the same options decrypts the text, so the key is found
            // through the options, not held by the first instance.
            val again = PrefKeyCipher(context, wrapper, options, mode)
            assertEquals("secret $mode", String(again.decrypt(sealed)))
            again.removeKey(context)
        }
        // After removeKey in both modes, nothing is left in the "keys" preferences.
        assertTrue(prefs("keys").all.isEmpty())
        // Once its key was removed, a new mode-1 cipher can no longer open the last text sealed in
        // mode 1.
        assertThrows(GeneralSecurityException::class.java) { PrefKeyCipher(context, wrapper, options, 1).decrypt(sealed) }
    }

    @Test
    fun kind7SavesTheCurrentChoiceWhenNothingWasSavedAndCreatesEachCipher() {
        val handler = config(gcm, gcm)
        // With nothing saved, the saved choices read as RSA_ECB_PKCS1Padding and
        // AES_CBC_PKCS7Padding. Both differ from the requested gcm, so both changed flags are set.
        assertEquals(KeyCipherAlgorithm.RSA_ECB_PKCS1Padding, handler.first)
        assertEquals(StorageCipherAlgorithm.AES_CBC_PKCS7Padding, handler.second)
        assertTrue(handler.isAlgorithmChanged() && handler.isKeyAlgorithmChanged())
        // The requested storage algorithm name is saved to "current" under
        // FlutterSecureSAlgorithmStorage.
        assertEquals(gcm, prefs("current").getString("FlutterSecureSAlgorithmStorage", null))
        assertTrue(handler.createSavedKeyCipher(context) is RsaKeyCipher)
        assertTrue(handler.createCurrentKeyCipher(context) is AesGcmKeyCipher)
        // The saved storage cipher is a mode-0 PrefKeyCipher and the current one is mode 1. Each
        // must round-trip "x".
        for ((cipher, mode) in listOf(handler.createSavedStorageCipher(context, null) to 0, handler.createCurrentStorageCipher(context, null) to 1)) {
            assertEquals(mode, (cipher as PrefKeyCipher).mode)
            assertEquals("x", String(cipher.decrypt(cipher.encrypt("x".toByteArray()))))
        }
        // A second handler finds gcm saved, so the storage algorithm counts as unchanged.
        assertFalse(config(gcm, gcm).isAlgorithmChanged())
    }

    @Test
    fun kind7FallsBackOnAPartialSaveReadsLegacyAndBiometricNamesAndOldSdks() {
        prefs("legacy").edit().putString("FlutterSecureSAlgorithmKey", gcm).commit()
        // Only the key algorithm is saved in "legacy". With encryptedPreferences set, the handler
        // still reports the defaults and writes nothing to "current".
        val partial = config(gcm, gcm, StorageOptions("store", encryptedPreferences = true))
        assertEquals(KeyCipherAlgorithm.RSA_ECB_PKCS1Padding, partial.first)
        assertEquals(StorageCipherAlgorithm.AES_CBC_PKCS7Padding, partial.second)
        assertTrue(prefs("current").all.isEmpty())
        // Once "legacy" also holds the biometric storage name, a handler requesting it reads
        // AES_GCM_NoPadding and reports no change.
        prefs("legacy").edit().putString("FlutterSecureSAlgorithmStorage", bio).commit()
        val legacy = config(bio, bio)
        assertEquals(StorageCipherAlgorithm.AES_GCM_NoPadding, legacy.second)
        assertFalse(legacy.isAlgorithmChanged())
        val sdk = Build.VERSION.SDK_INT
        // With SDK_INT forced to 22, the current choices fall back to RSA and CBC although gcm was
        // requested. The finally block restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 22)
        try {
            val old = config(gcm, gcm)
            assertEquals(KeyCipherAlgorithm.RSA_ECB_PKCS1Padding, old.third)
            assertEquals(StorageCipherAlgorithm.AES_CBC_PKCS7Padding, old.fourth)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun kind5MovesEveryEntryIntoTheCipherStorageAndSwitchesToIt() {
        val from = encryptedStore()
        val cipher = aes("store")
        val storage = SecureStorage(context, from, cipher, config(gcm, gcm))
        val calls = Calls()
        // A kind-5 success re-encrypts every EncryptedPreferences entry with cipher into
        // "current", points the storage at "current", clears "legacy", and reports "ok".
        SecureStorageHandler(storage, from, prefs("current"), Gg(prefs("current"), from), calls, 5).onSuccess(null)
        assertSame(prefs("current"), storage.preferences)
        assertEquals("1", text(cipher, prefs("current").getString("a", null)))
        assertEquals("2", text(cipher, prefs("current").getString("b", null)))
        assertTrue(prefs("legacy").all.isEmpty())
        assertEquals(listOf<Any?>("ok"), calls.seen)
    }

    @Test
    fun kind5FallsBackToTheEncryptedPreferencesWhenTheMigrationOrCipherFails() {
        val from = encryptedStore()
        // This cipher fails every encrypt and decrypt, so any attempt to copy an entry fails.
        val broken = object : StorageCipher {
            override fun encrypt(input: ByteArray): ByteArray = throw GeneralSecurityException("broken")
            override fun decrypt(input: ByteArray): ByteArray = throw GeneralSecurityException("broken")
            override fun removeKey(context: Context) {}
        }
        val calls = Calls()
        // Both paths are run: a success whose copying fails on the broken cipher, and a reported
        // initialization failure.
        for (failure in listOf<(SecureStorageHandler) -> Unit>({ it.onSuccess(null) }, { it.onFailure(Exception("init")) })) {
            val storage = SecureStorage(context, prefs("current"), broken, config(gcm, gcm))
            failure(SecureStorageHandler(storage, from, prefs("current"), Gg(prefs("current"), from), calls, 5))
            // In both cases the storage keeps reading from the encrypted preferences.
            assertSame(from, storage.preferences)
        }
        // Nothing was copied, the source still reads "2", and the callback got "ok" for both runs.
        assertFalse(prefs("current").contains("a"))
        assertEquals("2", from.getString("b", null))
        assertEquals(listOf<Any?>("ok", "ok"), calls.seen)
    }

    @Test
    fun biometricMigrationReEncryptsAllDataUnderTheCurrentBiometricCipher() {
        val storage = SecureStorage(context, prefs("bio"), aes("bio"), config(bio, bio, StorageOptions("bio", biometric = true)))
        val calls = Calls()
        val data = hashMapOf("a" to "1")
        // Kind 6 gets a JCE AES/GCM/NoPadding Cipher, the plain data map and the callback wrapped
        // in h_2. After success, the storage's cipher is an h_2 and "a" decrypts back to "1".
        SecureStorageHandler(storage, Cipher.getInstance("AES/GCM/NoPadding"), data, prefs("bio"), h_2(calls), 6).onSuccess(null)
        assertEquals("1", text(storage.storageCipher as h_2, prefs("bio").getString("a", null)))
        assertEquals(listOf<Any?>("ok"), calls.seen)
    }

    @Test
    fun biometricMigrationReportsFailuresToItsCallbackAndKeepsTheOldCipher() {
        val old = aes("bio")
        val storage = SecureStorage(context, prefs("bio"), old, config(bio, bio, StorageOptions("bio", biometric = true)))
        val calls = Calls()
        val handler = SecureStorageHandler(storage, null, hashMapOf("a" to "1"), prefs("bio"), h_2(calls), 6)
        // A success carrying an exception rethrows that exception.
        assertThrows(SecurityException::class.java) { handler.onSuccess(SecurityException("denied")) }
        // With no Cipher given at construction, success reports a message to the callback instead
        // of writing.
        handler.onSuccess(null)
        handler.onFailure(Exception("cancelled"))
        // Neither failure replaced the old cipher or wrote "a".
        assertSame(old, storage.storageCipher)
        assertFalse(prefs("bio").contains("a"))
        assertEquals(listOf<Any?>("The biometric storage cipher needs an authenticated Cipher",
            "Migration cancelled: Biometric authentication failed"), calls.seen)
    }
}
