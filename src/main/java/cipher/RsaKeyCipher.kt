/*
 * Wraps and unwraps a storage's AES key with a 2048-bit RSA key pair that the Android keystore
 * holds under an alias built from the package name and prefsName. The pair is generated once, by
 * the first construction that finds no key under the alias, and later instances reuse it. wrap
 * encrypts with the public key from the alias's certificate. unwrap decrypts with the private key
 * and rebuilds an AES secret key.
 */
package cipher

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import storage.StorageOptions
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import javax.crypto.Cipher

/** Wraps AES keys with an RSA key pair that the Android keystore keeps for the storage's file. */
class RsaKeyCipher(context: Context, options: StorageOptions) : KeyCipher {
    /**
     * Storages with different prefsName get separate key pairs, while the same prefsName shares
     * one pair.
     */
    private val alias = "${context.packageName}.${options.prefsName}.rsa"
    private val keyStore: KeyStore = AesGcmKeyCipher.androidKeyStore()

    init {
        if (!keyStore.containsAlias(alias)) {
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            generator.initialize(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()
            )
            generator.generateKeyPair()
        }
    }

    override fun wrap(key: Key): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.WRAP_MODE, keyStore.getCertificate(alias).publicKey)
        return cipher.wrap(key)
    }

    override fun unwrap(wrappedKey: ByteArray): Key {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.UNWRAP_MODE, keyStore.getKey(alias, null))
        return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY)
    }
}
