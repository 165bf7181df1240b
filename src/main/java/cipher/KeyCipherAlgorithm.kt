package cipher

import android.content.Context
import storage.StorageOptions

/** Makes the key cipher of an algorithm for a storage's options. */
fun interface KeyCipherFactory {
    fun create(context: Context, options: StorageOptions): KeyCipher
}

/** The ciphers that wrap a storage's AES key, with the lowest SDK each runs on. */
enum class KeyCipherAlgorithm(val factory: KeyCipherFactory, val minSdk: Int) {
    RSA_ECB_PKCS1Padding(KeyCipherFactory(::RsaKeyCipher), 1),
    AES_GCM_NoPadding(
        // Biometric options get the key that needs authentication.
        KeyCipherFactory { context, options ->
            if (options.biometric) BiometricKeyCipher(context, options) else AesGcmKeyCipher(context, options)
        },
        23
    ),
}
