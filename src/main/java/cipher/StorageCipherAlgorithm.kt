package cipher

/** The ciphers that encrypt a storage's values, the class doing it and the lowest SDK each runs on. */
enum class StorageCipherAlgorithm(val implementation: Class<out StorageCipher>?, val minSdk: Int) {
    AES_CBC_PKCS7Padding(AesStorageCipher::class.java, 1),
    AES_GCM_NoPadding(AesStorageCipher::class.java, 23),
}
