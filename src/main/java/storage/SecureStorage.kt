package storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import cipher.StorageCipher
import com.google.android.gms.internal.mlkit_vision_digital_ink.Gg
import securestorage.SecureStorageHandler

/**
 * A secure storage: the preferences its values are kept in, the cipher that encrypts them (each
 * value stored as Base64 of the cipher's output) and the algorithm choice it was built with.
 */
class SecureStorage(
    val context: Context,
    var preferences: SharedPreferences,
    var storageCipher: StorageCipher,
    val cipherConfig: SecureStorageHandler,
) {
    fun migrateEntries(from: SharedPreferences, to: SharedPreferences, cipher: StorageCipher) {
        encryptAll(HashMap(from.all), to, cipher)
    }

    companion object {
        /** Ends a migration by clearing the legacy preferences the entries came from. */
        @JvmStatic
        fun finishMigration(preferences: Gg) {
            (preferences.c as SharedPreferences).edit().clear().commit()
        }

        /** Writes every entry of [data] into [preferences], encrypted with [cipher]; nothing is written if one fails. */
        @JvmStatic
        fun encryptAll(data: HashMap<*, *>, preferences: SharedPreferences, cipher: StorageCipher) {
            val editor = preferences.edit()
            for ((key, value) in data) {
                val encrypted = cipher.encrypt(value.toString().toByteArray(Charsets.UTF_8))
                editor.putString(key as String, Base64.encodeToString(encrypted, Base64.DEFAULT))
            }
            editor.commit()
        }
    }
}
