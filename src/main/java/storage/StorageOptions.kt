package storage

/**
 * Options of a secure storage: the preferences file its keys and values live in, whether it stays
 * on the encrypted preferences, and whether its key needs biometric authentication.
 */
class StorageOptions(
    override val prefsName: String = "FlutterSecureStorage",
    val encryptedPreferences: Boolean = false,
    val biometric: Boolean = false,
) : PrefsNameSource
