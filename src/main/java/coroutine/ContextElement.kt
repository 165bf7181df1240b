package coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

// Context element of its own key; CheckFunction's default case picks it out of a coroutine context.
class ContextElement : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ContextElement>
}
