/*
 * Plays one AudioPlayer's source as a SoundPool sound. setSource unloads any old sound, starts
 * loading the new file and passes the sample id and this backend to manager.awaitLoad, and
 * onLoaded takes the load's outcome. start and onLoaded meet through the player's playing and
 * prepared flags, so whichever comes second calls play. play keeps at most one stream: it starts
 * one when there is none and resumes it when paused. Volume and loop are stored here so that a
 * stream started later gets them, and they are also pushed to a live stream at once.
 */
package audio.player

import android.media.SoundPool

import com.google.android.gms.internal.mlkit_vision_digital_ink.Gg

import audio.AudioContext
import source.AudioSource

/** Plays through a SoundPool that [manager] shares among players; SoundPool tells of no completion. */
class SoundPoolBackend(val audioPlayer: AudioPlayer, val manager: Gg) : PlayerBackend {
    private var soundPool: SoundPool = manager.soundPool(audioPlayer.context)
    private var soundId: Int? = null
    private var streamId: Int? = null
    private var paused = false
    private var leftVolume = 1f
    private var rightVolume = 1f
    /**
     * SoundPool loop count: 0 plays once and -1 repeats without end.
     */
    private var loop = 0

    override val isPlaying: Boolean
        get() = streamId != null && !paused

    override fun getDuration(): Int? = null
    override fun getCurrentPosition(): Int? = null

    override fun setSource(source: AudioSource) {
        // reset stops and unloads the previous sound first, so the backend holds at most one sound
        // at a time.
        reset()
        // SoundPool reads local files only.
        val id = soundPool.load(source.url.removePrefix("file://"), 1)
        soundId = id
        manager.awaitLoad(soundPool, id, this)
    }

    // Called by [manager] when the sound has loaded; status 0 is success.
    fun onLoaded(sampleId: Int, status: Int) {
        // A failed load only logs: prepared is left untouched and nothing plays.
        if (status != 0) {
            audioPlayer.emitLog("SoundPool could not load the source (status $status)")
            return
        }
        audioPlayer.prepared = true
        // This covers the case where start came before the load finished.
        if (audioPlayer.playing) play()
    }

    // The load that setSource starts prepares the sound.
    override fun prepare() = Unit

    override fun setAudioContext(context: AudioContext) {
        // The old pool's sound is unloaded before the pool is switched, so a source must be set
        // again after this call.
        reset()
        soundPool = manager.soundPool(context)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        this.leftVolume = leftVolume
        this.rightVolume = rightVolume
        streamId?.let { soundPool.setVolume(it, leftVolume, rightVolume) }
    }

    override fun setLooping(looping: Boolean) {
        // For example, looping true stores -1, and a live stream repeats from now on.
        loop = if (looping) -1 else 0
        streamId?.let { soundPool.setLoop(it, loop) }
    }

    override fun start() {
        audioPlayer.playing = true
        if (audioPlayer.prepared) play()
    }

    private fun play() {
        val stream = streamId
        if (stream == null) {
            // soundId!! needs a loaded source. The new stream gets priority 0, rate 1f and the
            // stored volume and loop.
            streamId = soundPool.play(soundId!!, leftVolume, rightVolume, 0, loop, 1f)
        } else if (paused) {
            soundPool.resume(stream)
        }
        paused = false
    }

    override fun pause() {
        streamId?.let { soundPool.pause(it) }
        // paused is set even when there is no stream, so isPlaying stays false until play runs.
        paused = true
    }

    override fun stop() {
        streamId?.let { soundPool.stop(it) }
        // Without a streamId, the next play starts a fresh stream from the beginning.
        streamId = null
        paused = false
    }

    // SoundPool cannot seek: dropping the stream makes the next start play from the top.
    override fun seek(position: Int) = stop()

    override fun reset() {
        stop()
        soundId?.let {
            // The sample is taken off manager before the pool unloads it.
            manager.forget(soundPool, it)
            soundPool.unload(it)
        }
        soundId = null
    }

    override fun release() = reset()
}
