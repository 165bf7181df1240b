package holder

// Holds the error the audio source last reported; null when there is none.
class AudioSourceHolder {
  @Volatile
  private var error: Throwable? = null

  fun getError(): Throwable? = error

  fun setError(error: Throwable?) {
    this.error = error
  }
}
