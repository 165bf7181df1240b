/*
 * Wraps another SharedPreferences so that string values pass through the crypter on the way in and
 * out. putString encrypts and Base64-encodes before handing the value to the wrapped editor, and
 * getString and getAll Base64-decode and then decrypt what the store returns. Every other read,
 * listener registration, remove, apply and non-string put throws UnsupportedOperationException, so
 * a caller must write through edit() and commit().
 */
package encrypted

import android.content.SharedPreferences
import android.util.Base64
import crypto.Crypter

/**
 * Preferences whose string values are kept in [store] encrypted by [crypter], as Base64 of its
 * output; keys stay plain. Only what the storage's migration uses is supported.
 */
class EncryptedPreferences(private val store: SharedPreferences, private val crypter: Crypter) : SharedPreferences {

    /**
     * Undoes the Editor's putString encoding: Base64 with DEFAULT flags, then the crypter, then
     * UTF-8. Malformed Base64 or a crypter failure propagates to the caller.
     */
    private fun decrypt(value: String): String = String(crypter.decrypt(Base64.decode(value, Base64.DEFAULT)), Charsets.UTF_8)

    /**
     * Each stored value is cast to String before decrypting, so a non-string entry throws
     * ClassCastException; the result is a new HashMap, not a view of the store.
     */
    override fun getAll(): MutableMap<String, *> =
        store.all.entries.associateTo(HashMap<String, String>()) { it.key to decrypt(it.value as String) }

    /**
     * Only a stored value is decrypted; when the key is absent, defValue is returned as given.
     */
    override fun getString(key: String, defValue: String?): String? = store.getString(key, null)?.let(::decrypt) ?: defValue

    override fun edit(): SharedPreferences.Editor = Editor(store.edit())

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) = unsupported()
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) = unsupported()
    override fun contains(key: String): Boolean = unsupported()
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? = unsupported()
    override fun getInt(key: String, defValue: Int): Int = unsupported()
    override fun getLong(key: String, defValue: Long): Long = unsupported()
    override fun getFloat(key: String, defValue: Float): Float = unsupported()
    override fun getBoolean(key: String, defValue: Boolean): Boolean = unsupported()

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        override fun putString(key: String, value: String?): SharedPreferences.Editor = apply {
            // Encryption happens here rather than at commit, so a crypter exception surfaces from
            // putString; a null value throws because of the !!.
            editor.putString(key, Base64.encodeToString(crypter.encrypt(value!!.toByteArray(Charsets.UTF_8)), Base64.DEFAULT))
        }

        override fun clear(): SharedPreferences.Editor = apply { editor.clear() }
        // clear and commit pass straight to the wrapped editor; apply is refused, so writes must
        // end with commit.
        override fun commit(): Boolean = editor.commit()

        override fun remove(key: String): SharedPreferences.Editor = unsupported()
        override fun apply() = unsupported()
        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor = unsupported()
        override fun putInt(key: String, value: Int): SharedPreferences.Editor = unsupported()
        override fun putLong(key: String, value: Long): SharedPreferences.Editor = unsupported()
        override fun putFloat(key: String, value: Float): SharedPreferences.Editor = unsupported()
        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = unsupported()
    }

    private fun unsupported(): Nothing = throw UnsupportedOperationException()
}
