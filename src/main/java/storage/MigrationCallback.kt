package storage

/** Told how a migration ended. */
interface MigrationCallback : CompletionCallback {
    fun onFailure(e: Exception)
}
