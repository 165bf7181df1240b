package cipher

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import storage.StorageOptions
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Wraps AES keys with an AES-GCM key that the Android keystore keeps under the alias; a wrapped key
 * is the 12-byte nonce followed by the encrypted key and its tag.
 */
open class AesGcmKeyCipher(private val alias: String, authenticationRequired: Boolean) : KeyCipher {
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    private val random = SecureRandom()

    constructor(context: Context, options: StorageOptions) : this("${context.packageName}.${options.prefsName}.aes", false)

    init {
        if (!keyStore.containsAlias(alias)) {
            val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            generator.init(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    // The nonce is made here and stored with each wrapped key.
                    .setRandomizedEncryptionRequired(false)
                    .setUserAuthenticationRequired(authenticationRequired)
                    .build()
            )
            generator.generateKey()
        }
    }

    override fun wrap(key: Key): ByteArray {
        val nonce = ByteArray(12)
        random.nextBytes(nonce)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(alias, null), GCMParameterSpec(128, nonce))
        return nonce + cipher.doFinal(key.encoded)
    }

    override fun unwrap(wrappedKey: ByteArray): Key {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(alias, null), GCMParameterSpec(128, wrappedKey, 0, 12))
        return SecretKeySpec(cipher.doFinal(wrappedKey, 12, wrappedKey.size - 12), "AES")
    }
}
