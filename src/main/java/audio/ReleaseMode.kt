package audio

/** At completion, RELEASE frees the backend and LOOP plays the source again. */
enum class ReleaseMode {
    RELEASE,
    LOOP,
}
