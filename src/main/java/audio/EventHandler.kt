package audio

/** Sends a player's event, with its values, to the Dart side. */
fun interface EventHandler {
    fun send(event: String, map: Map<String, Any?>)
}
