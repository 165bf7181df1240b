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
    private val keyStore: KeyStore = androidKeyStore()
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

    override fun wrap(key: Key): ByteArray =
        seal(Cipher.getInstance("AES/GCM/NoPadding"), keyStore.getKey(alias, null), key.encoded, random)

    override fun unwrap(wrappedKey: ByteArray): Key =
        SecretKeySpec(open(Cipher.getInstance("AES/GCM/NoPadding"), keyStore.getKey(alias, null), wrappedKey), "AES")

    companion object {
        @JvmStatic
        fun androidKeyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        /** Encrypts with a fresh 12-byte nonce and puts the nonce in front of the output. */
        @JvmStatic
        fun seal(cipher: Cipher, key: Key, input: ByteArray, random: SecureRandom): ByteArray {
            val nonce = ByteArray(12)
            random.nextBytes(nonce)
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, nonce))
            return nonce + cipher.doFinal(input)
        }

        @JvmStatic
        fun open(cipher: Cipher, key: Key, sealed: ByteArray): ByteArray {
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, sealed, 0, 12))
            return cipher.doFinal(sealed, 12, sealed.size - 12)
        }
    }
}
