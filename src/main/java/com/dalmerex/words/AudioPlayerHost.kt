/*
 * Handles the audio player method channel. Each call names a player by playerId, and create makes
 * a new AudioPlayer that shares one SoundPool manager and uses this host for the AudioManager.
 * Other methods look the player up, change its settings and push volume, balance and looping into
 * its current backend when it has one. Each handled call replies success(1). An unknown id replies
 * with an AudioError and an unknown method with notImplemented.
 */
package com.dalmerex.words

import android.content.Context
import android.media.AudioManager

import com.google.android.gms.internal.mlkit_vision_digital_ink.Gg

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import audio.AndroidPlayerHost
import audio.AudioContext
import audio.EventHandler
import audio.PlayerMode
import audio.ReleaseMode
import audio.player.AudioPlayer
import source.AudioSource

/** The audio player channel: one [AudioPlayer] per playerId; events go back with its playerId. */
class AudioPlayerHost(private val context: Context, private val channel: MethodChannel) :
    MethodChannel.MethodCallHandler, AndroidPlayerHost {
    private val soundPoolManager = Gg(32)
    private val players = HashMap<String, AudioPlayer>()

    override fun audioManager(): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Every call must carry a playerId. Without one, the !! throws before any reply is sent.
        val playerId = call.argument<String>("playerId")!!
        if (call.method == "create") {
            // Each event map goes out with playerId added or replaced, so {a:1} from player p1
            // reaches Dart as {a:1, playerId:p1}.
            val events = EventHandler { event, map -> channel.invokeMethod(event, map + ("playerId" to playerId)) }
            // A create with an id that is already in use puts the new player in the old one's
            // place.
            players[playerId] = AudioPlayer(this, events, AudioContext(), soundPoolManager)
            return result.success(1)
        }
        val player = players[playerId]
            ?: return result.error("AudioError", "No player was created for $playerId", null)
        when (call.method) {
            "setSourceUrl" -> player.source = AudioSource(call.argument<String>("url")!!)
            "setVolume", "setBalance" -> {
                if (call.method == "setVolume") player.volume = call.argument<Number>("volume")!!.toFloat()
                else player.balance = call.argument<Number>("balance")!!.toFloat()
                // Both levels go to the backend together, because either call changes the pair the
                // backend plays with.
                player.player?.let { AudioPlayer.setVolume(it, player.volume, player.balance) }
            }
            "setReleaseMode" -> {
                // valueOf throws IllegalArgumentException for any name other than RELEASE or LOOP,
                // and LOOP turns looping on.
                player.releaseMode = ReleaseMode.valueOf(call.argument<String>("releaseMode")!!)
                player.player?.setLooping(player.releaseMode == ReleaseMode.LOOP)
            }
            "setPlayerMode" -> player.playerMode = PlayerMode.valueOf(call.argument<String>("playerMode")!!)
            // Keys left out keep the default context's values.
            "setAudioContext" -> player.setAudioContext(with(AudioContext()) {
                // A call that carries only focus 0 yields the default context with a focus of 0,
                // which asks for no focus.
                AudioContext(
                    call.argument<Boolean>("isSpeakerphoneOn") ?: isSpeakerphoneOn,
                    call.argument<Number>("mode")?.toInt() ?: mode,
                    call.argument<Number>("usage")?.toInt() ?: usage,
                    call.argument<Number>("contentType")?.toInt() ?: contentType,
                    call.argument<Number>("focus")?.toInt() ?: focus,
                )
            })
            "requestAudioFocus" -> player.requestAudioFocus()
            "release" -> player.release()
            else -> return result.notImplemented()
        }
        result.success(1)
    }
}
