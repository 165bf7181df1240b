package cipher

import android.content.Context
import storage.StorageOptions

/**
 * The AES-GCM key cipher whose keystore key needs biometric authentication; the biometric storage
 * cipher encrypts values with the same key.
 */
class BiometricKeyCipher(context: Context, options: StorageOptions) : AesGcmKeyCipher(keyAlias(context, options), true) {
    companion object {
        @JvmStatic
        fun keyAlias(context: Context, options: StorageOptions): String =
            "${context.packageName}.${options.prefsName}.biometric"
    }
}
