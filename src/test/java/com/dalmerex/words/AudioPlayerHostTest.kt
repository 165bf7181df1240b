/*
 * Checks the audio player plugin under Robolectric. Most tests go through the activity's Flutter
 * engine on the audio_player channel, while two build an AudioPlayer directly to reach its focus
 * and mode handling. Every MediaPlayer the shadow creates is collected in creation order, so
 * state(0) is the first player's state. The shadow's fake clock, advanced by idle, decides when
 * preparation and completion happen.
 */
package com.dalmerex.words

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import audio.AudioContext
import audio.PlayerMode
import audio.player.AudioPlayer
import com.google.android.gms.internal.mlkit_vision_digital_ink.Gg
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import source.AudioSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioPlayerHostTest {
    private val url = "/sdcard/tone.mp3"
    private val events = ArrayList<Pair<String, Map<*, *>>>()
    private val mediaPlayers = ArrayList<MediaPlayer>()
    private val audioManager get() = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private lateinit var dart: DartExecutor

    @Before
    fun setUp() {
        // The one source is known to the shadow with a 1000 ms duration and no preparation delay,
        // so it is prepared as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), MediaInfo(1000, 0))
        ShadowMediaPlayer.setCreateListener { player, _ -> mediaPlayers.add(player) }
        dart = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine.dartExecutor
        // Records every (method, arguments) pair the executor's listener receives, including
        // audio.onPrepared.
        dart.setEventListener { _, method, args -> events.add(method to args as Map<*, *>) }
    }

    private fun call(id: String, method: String, vararg args: Pair<String, Any>): Any? {
        var reply: Any? = null
        // Every call carries playerId alongside its own arguments.
        val call = MethodCall(method, mapOf("playerId" to id, *args))
        dart.call("com.dalmerex.words/audio_player", call, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            // An error reply yields just its code, which is what the tests compare, for example
            // "AudioError".
            override fun error(code: String, message: String?, details: Any?) { reply = code }
            override fun notImplemented() { reply = "notImplemented" }
        })
        // Runs the queued main-looper tasks so the reply and any events have arrived before
        // returning.
        idle(0)
        return reply
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun state(i: Int) = shadowOf(mediaPlayers[i]).state

    /**
     * Builds an AudioPlayer outside the channel, on a host bound to a fresh executor. It sets the
     * source, lets preparation finish with idle(0), then asks for focus, which starts playback
     * when granted.
     */
    private fun directPlayer(gg: Gg = Gg(4)): AudioPlayer {
        val host = AudioPlayerHost(RuntimeEnvironment.getApplication(), MethodChannel(DartExecutor(), "audio"))
        return AudioPlayer(host, { _, _ -> }, AudioContext(), gg).apply { source = AudioSource(url) }
            .also { idle(0); it.requestAudioFocus() }
    }

    @Test
    fun sourcePreparesAndFocusGrantPlays() {
        // setSourceUrl before create is refused with AudioError.
        assertEquals("AudioError", call("p1", "setSourceUrl", "url" to url))
        assertEquals(1, call("p1", "create"))
        assertEquals(1, call("p1", "setSourceUrl", "url" to url))
        assertEquals("audio.onPrepared" to mapOf("value" to true, "playerId" to "p1"), events.last())
        assertEquals(State.PREPARED, state(0))
        call("p1", "requestAudioFocus")
        assertEquals(State.STARTED, state(0))
        // The same source again is reported prepared again, as the Dart side expects.
        call("p1", "setSourceUrl", "url" to url)
        assertEquals(2, events.count { it.first == "audio.onPrepared" })
    }

    @Test
    fun loopRestartsAndReleaseModeReleasesAtCompletion() {
        call("loop", "create")
        call("loop", "setReleaseMode", "releaseMode" to "LOOP")
        call("loop", "setSourceUrl", "url" to url)
        call("loop", "requestAudioFocus")
        call("once", "create")
        call("once", "setSourceUrl", "url" to url)
        call("once", "requestAudioFocus")
        // 1500 ms is past the 1000 ms duration. The LOOP player keeps going, while the other, in
        // the default release mode, is released (END) and alone reports value false.
        idle(1500)
        assertEquals(State.STARTED, state(0))
        assertEquals(State.END, state(1))
        assertEquals(listOf(mapOf("value" to false, "playerId" to "once")),
            events.filter { it.second["value"] == false }.map { it.second })
    }

    @Test
    fun volumeAndBalanceSplitBetweenChannels() {
        call("p1", "create")
        call("p1", "setSourceUrl", "url" to url)
        call("p1", "setVolume", "volume" to 0.8)
        call("p1", "setBalance", "balance" to 0.5)
        // A balance of 0.5 halves the left channel, from 0.8 to 0.4, and leaves the right at the
        // full volume of 0.8.
        assertEquals(0.4f, shadowOf(mediaPlayers[0]).leftVolume, 1e-6f)
        assertEquals(0.8f, shadowOf(mediaPlayers[0]).rightVolume, 1e-6f)
    }

    @Test
    fun audioContextChangeReloadsSourceWithNewAttributes() {
        call("p1", "create")
        call("p1", "setSourceUrl", "url" to url)
        call("p1", "requestAudioFocus")
        call("p1", "setAudioContext", "isSpeakerphoneOn" to true, "usage" to AudioAttributes.USAGE_ALARM)
        assertTrue(audioManager.isSpeakerphoneOn)
        // The new usage is on the same first MediaPlayer, which is still STARTED after the context
        // change.
        assertEquals(AudioAttributes.USAGE_ALARM, shadowOf(mediaPlayers[0]).audioAttributes.usage)
        assertEquals(State.STARTED, state(0))
    }

    @Test
    fun modeSwitchMovesSourceToSoundPool() {
        val gg = Gg(4)
        val player = directPlayer(gg)
        idle(400)
        // Switching to low latency after 400 ms of playback releases the MediaPlayer and keeps
        // position 400. The player stays unprepared until the sound pool reports the path loaded.
        player.playerMode = PlayerMode.LOW_LATENCY
        assertEquals(State.END, state(0))
        assertEquals(400, player.lastPosition)
        assertFalse(player.prepared)
        // Reaches the pool that the shared Gg gives for a default AudioContext, like the player's
        // own.
        val pool = shadowOf(gg.soundPool(AudioContext()))
        pool.notifyPathLoaded(url, true)
        idle(0)
        assertTrue(player.prepared)
        assertTrue(pool.wasPathPlayed(url))
    }

    @Test
    fun focusGrantStartsAndLossPauses() {
        val player = directPlayer()
        val focus = player.audioFocus
        // A transient loss pauses the MediaPlayer but keeps playing true, and the later gain
        // restarts it. A full loss pauses and sets playing to false.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertEquals(State.PAUSED, state(0))
        assertTrue(player.playing)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(State.STARTED, state(0))
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertEquals(State.PAUSED, state(0))
        assertFalse(player.playing)
        // A refused request starts nothing; a granted one starts playback.
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        player.requestAudioFocus()
        assertEquals(State.PAUSED, state(0))
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        player.requestAudioFocus()
        assertEquals(State.STARTED, state(0))
        assertTrue(player.playing)
    }
}
