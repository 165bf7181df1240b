package storage

/** Told when a storage step has finished. */
interface CompletionCallback {
    fun onSuccess(o: Any?)
}
