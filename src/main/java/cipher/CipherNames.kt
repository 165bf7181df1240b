package cipher

// The storage's ciphers under the names SecureStorageHandler uses.
typealias KeyCipher = crypto.KeyWrapper
typealias StorageCipher = crypto.Crypter
typealias AesStorageCipher = crypto.PrefKeyCipher
