package source

import android.media.MediaPlayer
import android.media.SoundPool

/** What a backend plays: a URL or a file path (file:// or plain). */
data class AudioSource(val url: String) {
    fun setForMediaPlayer(mediaPlayer: MediaPlayer) {
        mediaPlayer.setDataSource(url)
    }

    /** SoundPool reads local files only; returns the sound's id in [soundPool]. */
    fun loadInto(soundPool: SoundPool): Int = soundPool.load(url.removePrefix("file://"), 1)
}
