package audio.player

import audio.AudioContext
import source.AudioSource

/** What an [AudioPlayer] drives: one engine that plays its source. */
interface PlayerBackend {
    val isPlaying: Boolean

    fun getDuration(): Int?
    fun getCurrentPosition(): Int?
    fun setSource(source: AudioSource)
    fun setAudioContext(context: AudioContext)
    fun setVolume(leftVolume: Float, rightVolume: Float)
    fun setLooping(looping: Boolean)

    // Prepares the source set last; a playing player then plays it.
    fun prepare()

    // Marks the player playing and plays once the source is prepared.
    fun start()
    fun pause()
    fun stop()
    fun seek(position: Int)
    fun reset()
    fun release()
}
