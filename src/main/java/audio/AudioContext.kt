package audio

import android.media.AudioAttributes
import android.media.AudioManager

/** How a player's sound reaches the device; a focus gain of 0 asks for no focus. */
data class AudioContext(
    val isSpeakerphoneOn: Boolean = false,
    val mode: Int = AudioManager.MODE_NORMAL,
    val usage: Int = AudioAttributes.USAGE_MEDIA,
    val contentType: Int = AudioAttributes.CONTENT_TYPE_MUSIC,
    val focus: Int = AudioManager.AUDIOFOCUS_GAIN,
) {
    // The focus manager reads the focus gain under this name.
    val audioFocus: Int get() = focus

    fun buildAttributes(): AudioAttributes =
        AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build()
}
