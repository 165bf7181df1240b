package coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

// Context element for a job; CheckFunction's case 9 picks it out of a coroutine context.
class JobElement : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<JobElement>
}
