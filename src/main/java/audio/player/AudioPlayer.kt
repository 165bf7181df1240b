/*
 * Keeps one playback backend in step with the current source, player mode and audio context.
 * Setting the source, the player mode or the context stops, resets or replaces the backend, then
 * calls applyToPlayer to push volume, balance and looping and to prepare it again. The released,
 * prepared and playing flags decide which backend calls are still made, and each change of
 * prepared is reported as an "audio.onPrepared" event. Audio focus goes through audioFocus, whose
 * grant callback starts the backend and whose tag-0 dispatcher pauses it.
 */
package audio.player

import android.media.AudioFocusRequest

import com.google.android.gms.internal.mlkit_vision_digital_ink.Eg
import com.google.android.gms.internal.mlkit_vision_digital_ink.Gg

import kotlin.math.min

import securestorage.SecureStorageHandler

import audio.AndroidPlayerHost
import audio.AudioContext
import audio.EventHandler
import audio.PlayerMode
import audio.ReleaseMode
import source.AudioSource

class AudioPlayer(
  val ref: AndroidPlayerHost,
  val eventHandler: EventHandler,
  var context: AudioContext,
  val soundPoolManager: Gg,
) {
  /**
   * The dispatcher gets a Boolean: true pauses the backend directly, and false goes through
   * pauseOnFocusLoss, which also clears playing.
   */
  val audioFocus = SecureStorageHandler(this, { player?.start() }, CallbackDispatcher(0, this))

  var player: PlayerBackend? = null
  var source: AudioSource? = null
    set(source) {
      if (field != source) {
        if (source != null) {
          val player = this.player

          // An unreleased backend is reused and reset only if it was prepared. A missing or
          // released backend is replaced by a new one from createPlayer.
          if (!released && player != null) {
            if (prepared) {
              player.reset()
              prepared = false
            }
          } else {
            this.player = createPlayer().also { this.released = false }
          }

          // applyToPlayer prepares the new source right after it is set.
          this.player!!.apply {
            setSource(source)
            applyToPlayer(this)
          }

        } else {
          // The backend is released but the reference is kept, so the next non-null source sees
          // released and builds a fresh backend.
          released = true
          prepared = false
          playing = false
          player?.release()
        }

        field = source
      } else {
        // Even if the current source equals to the new one, the prepared
        // listener must be called, to keep the inner logic consistent to
        // the dart side.
        eventHandler.send(
          "audio.onPrepared", hashMapOf(
            "value"
            to true
          )
        )
      }
    }
  var volume = 1f
  var balance: Float = 0f
  var playing = false
  var prepared = false
    set(isPrepared) {
      // Events fire only on a real change, so resetting an already unprepared player sends
      // nothing.
      if (field != isPrepared) {
        field = isPrepared
        eventHandler.send(
          "audio.onPrepared", hashMapOf(
            "value"
            to isPrepared
          )
        )
      }
    }
  var rate = 1f
  var releaseMode = ReleaseMode.RELEASE
  var playerMode: PlayerMode = PlayerMode.MEDIA_PLAYER
    set(value) {
      if (field != value) {
        field = value

        player?.let { oldPlayer ->
          lastPosition = runCatching {
            oldPlayer.getCurrentPosition().takeIf { it != 0 }
          }.getOrNull() ?: -1

          prepared = false
          oldPlayer.release()
        }

        // A backend of the new mode is built and the current source is loaded into it and prepared
        // again.
        val newPlayer = createPlayer()
        player = newPlayer
        source?.also {
          newPlayer.setSource(it)
          applyToPlayer(newPlayer)
        }
      }
    }
  var released = true
  var lastPosition = -1

  fun emitLog(message: String) {
    eventHandler.send(
      "audio.onLog", hashMapOf(
        "value" to message
      )
    )
  }

  fun setAudioContext(audioContext: AudioContext) {
    if (this.context != audioContext) {
      // Only release audio focus if the new context doesn't require it.
      if (this.context.focus != 0 && audioContext.focus == 0) {
        audioFocus.abandonAudioFocus()
      }

      this.context = audioContext.copy()
      ref.audioManager().mode = this.context.mode
      ref.audioManager().isSpeakerphoneOn = this.context.isSpeakerphoneOn

      // The backend is stopped and marked unprepared before it takes the new context. The source
      // is then loaded and prepared again under that context.
      player?.apply {
        stop()
        this@AudioPlayer.prepared = false
        setAudioContext(this@AudioPlayer.context)
        source?.let {
          setSource(it)
          applyToPlayer(this)
        }
      }
    }
  }

  fun applyToPlayer(player: PlayerBackend) {
    // Volume and looping are set before prepare, so the prepared backend already has them.
    setVolume(player, volume, balance)
    player.setLooping(releaseMode == ReleaseMode.LOOP)
    player.prepare()
  }

  fun requestAudioFocus() {
    val focusPlayer = audioFocus.player as AudioPlayer
    // Rebuild the focus request when the player's audio context has changed.
    if (audioFocus.context != focusPlayer.context) {
      audioFocus.context = focusPlayer.context
      audioFocus.buildFocusRequest()
    }
    // With no focus request, onGranted runs at once, which starts the backend without asking the
    // audio manager.
    val request = audioFocus.request as AudioFocusRequest?
    if (request != null) {
      val manager = focusPlayer.ref.audioManager()
      audioFocus.handleFocusResult(manager.requestAudioFocus(request))
      return
    }
    (audioFocus.onGranted as () -> Unit).invoke()
  }

  fun pauseOnFocusLoss() {
    if (playing) {
      playing = false
      // The backend is paused only when prepared, but playing is cleared either way.
      if (prepared) {
        player?.pause()
      }
    }
  }

  fun release() {
    // Focus is abandoned even if the player was already released.
    audioFocus.abandonAudioFocus()

    if (released) return

    if (playing) {
      player?.stop()
    }
    // Setting source to null runs the setter's release path before the reference is dropped.
    source = null
    player = null
  }

  fun onPlaybackComplete() {
    audioFocus.abandonAudioFocus()

    if (released) return

    if (releaseMode == ReleaseMode.RELEASE) {
      release()
    } else {
      // This clears playing. A backend that is still playing is stopped and started again;
      // otherwise it is rewound to 0 and the saved position is cleared.
      pauseOnFocusLoss()

      if (prepared && player?.isPlaying == true) {
        player?.stop()
        prepared = false
        player?.start()
      } else if (prepared && player?.isPlaying != true) {
        player?.seek(0)
        lastPosition = -1
      }
    }
  }


  /**
   * In LOW_LATENCY mode every backend shares soundPoolManager.
   */
  fun createPlayer(): PlayerBackend = when (playerMode) {
    PlayerMode.MEDIA_PLAYER -> Eg(this)
    PlayerMode.LOW_LATENCY -> SoundPoolBackend(this, soundPoolManager)
  }

  companion object {
    @JvmStatic
    fun setVolume(player: PlayerBackend, volume: Float, balance: Float) {
      // Balance lowers only one side. With volume 0.8 and balance 0.5 the pair is (0.4, 0.8);
      // balance -1 gives (0.8, 0).
      player.setVolume(
        volume * min(1F, 1F - balance),
        volume * min(1F, 1F + balance),
      )
    }
  }
}
