package audiocontext

/** The focus manager's view of a player's audio context: the same class. */
typealias AudioContextSettings = audio.AudioContext
