package audio.player

import android.media.SoundPool

import com.google.android.gms.internal.mlkit_vision_digital_ink.Gg

import audio.AudioContext
import source.AudioSource

/**
 * Plays through a SoundPool that [manager] shares among players of the same audio context. The
 * sound is prepared once the pool reports it loaded; SoundPool tells of no completion.
 */
class SoundPoolBackend(val audioPlayer: AudioPlayer, val manager: Gg) : PlayerBackend {
    private var soundPool: SoundPool = manager.soundPool(audioPlayer.context)
    private var soundId: Int? = null
    private var streamId: Int? = null
    private var paused = false
    private var leftVolume = 1f
    private var rightVolume = 1f
    private var looping = false

    override val isPlaying: Boolean
        get() = streamId != null && !paused

    override fun getDuration(): Int? = null

    override fun setSource(source: AudioSource) {
        reset()
        val id = source.loadInto(soundPool)
        soundId = id
        manager.awaitLoad(soundPool, id, this)
    }

    /** Called by [manager] when the pool has loaded [sampleId]; status 0 is success. */
    fun onLoaded(sampleId: Int, status: Int) {
        if (sampleId != soundId) return
        if (status != 0) {
            audioPlayer.emitLog("SoundPool could not load the source (status $status)")
            return
        }
        audioPlayer.prepared = true
        if (audioPlayer.playing) play()
    }

    override fun setAudioContext(context: AudioContext) {
        reset()
        soundPool = manager.soundPool(context)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        this.leftVolume = leftVolume
        this.rightVolume = rightVolume
        streamId?.let { soundPool.setVolume(it, leftVolume, rightVolume) }
    }

    override fun setLooping(looping: Boolean) {
        this.looping = looping
        streamId?.let { soundPool.setLoop(it, if (looping) -1 else 0) }
    }

    override fun start() {
        audioPlayer.playing = true
        if (audioPlayer.prepared) play()
    }

    private fun play() {
        val stream = streamId
        if (stream != null) {
            if (paused) soundPool.resume(stream)
        } else {
            streamId = soundPool.play(soundId!!, leftVolume, rightVolume, 0, if (looping) -1 else 0, 1f)
        }
        paused = false
    }

    override fun pause() {
        streamId?.let { soundPool.pause(it) }
        paused = true
    }

    override fun stop() {
        streamId?.let { soundPool.stop(it) }
        streamId = null
        paused = false
    }

    /** SoundPool cannot seek: 0 drops the stream so that the next start plays from the top. */
    override fun seek(position: Int) {
        if (position != 0) throw UnsupportedOperationException("LOW_LATENCY mode cannot seek")
        stop()
    }

    override fun reset() {
        stop()
        soundId?.let {
            manager.forget(soundPool, it)
            soundPool.unload(it)
        }
        soundId = null
    }

    override fun release() {
        reset()
    }
}
