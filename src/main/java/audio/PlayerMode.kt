package audio

/** MEDIA_PLAYER plays through MediaPlayer, LOW_LATENCY through a shared SoundPool. */
enum class PlayerMode {
    MEDIA_PLAYER,
    LOW_LATENCY,
}
