package audio

/** Told of a focus loss: true for a transient one, false for a permanent one. */
typealias FocusLossCallback = (Boolean) -> Any?
