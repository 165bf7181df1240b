package audio

import android.media.AudioManager

/** What an [audio.player.AudioPlayer] needs from the app that hosts it. */
interface AndroidPlayerHost {
    fun audioManager(): AudioManager
}
