package storage

/** Checks a result handed to a callback before it is used. */
object Results {
    /** A result that is a failure is rethrown. */
    fun verify(o: Any?) {
        if (o is Throwable) {
            throw o
        }
    }
}
