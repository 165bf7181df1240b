package storage

/** Names the preferences file that a cipher keeps its wrapped key in. */
interface PrefsNameSource {
    val prefsName: String
}
