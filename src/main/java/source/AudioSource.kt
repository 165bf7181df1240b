package source

import android.media.MediaPlayer

/** What a backend plays: a URL or a file path (file:// or plain). */
data class AudioSource(val url: String) {
    fun setForMediaPlayer(mediaPlayer: MediaPlayer) = mediaPlayer.setDataSource(url)
}
