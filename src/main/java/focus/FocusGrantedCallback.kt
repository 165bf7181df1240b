package focus

/** Run when audio focus is granted or gained back. */
typealias FocusGrantedCallback = () -> Unit
