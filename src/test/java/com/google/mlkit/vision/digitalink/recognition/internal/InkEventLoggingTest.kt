/*
 * Checks the log events an ML Kit digital-ink model logger and a recognition session produce,
 * reading them back from Robolectric's ShadowLog under f_2's tag, where f_2 logs each event. Both
 * tests use one de-DE model, and events() keeps only lines naming it. The first test builds a
 * component container from the registrars and calls four logger callbacks with distinct
 * timestamps. The second test swaps the static clock while a session is created, feeds it 45
 * recognitions, and flushes at two clock readings on either side of a threshold.
 */
package com.google.mlkit.vision.digitalink.recognition.internal

import W0.f_2
import android.content.Context
import com.google.android.gms.internal.mlkit_vision_digital_ink.L0_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.T0_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.U1_2
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRuntime
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MLTaskExecutor
import com.google.mlkit.vision.digitalink.common.RecognitionCandidate
import com.google.mlkit.vision.digitalink.common.RecognitionResult
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.digitalink.recognition.Ink
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InkEventLoggingTest {
  /**
   * The "de-DE" tag is what events() filters on, so every expected event must carry it.
   */
  private val model = DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.fromLanguageTag("de-DE")).build()

  // Events go out on ML Kit's single worker thread: wait until it has run all queued work; keep
  // only this test's events (its model's).
  private fun events(): List<String> {
    val done = CountDownLatch(1)
    MLTaskExecutor.workerThreadExecutor().execute { done.countDown() }
    // The test fails if the worker has not reached the latch task within 5 seconds.
    assertTrue(done.await(5, TimeUnit.SECONDS))
    // ShadowLog keeps every line logged during the test, so each call returns all matching events
    // so far, not only new ones.
    return ShadowLog.getLogsForTag(f_2.TAG).map { it.msg }.filter { it.contains("de-DE") }
  }

  @Test
  fun modelLoggerCallbacksEachLogOneEventWithStatusModelAndTime() {
    // The registrars' components, in a container that also provides the Context they need.
    val context = Component.builder(Context::class.java).factory { RuntimeEnvironment.getApplication() }.build()
    // The Context component is appended last because the registrars' components need one and none
    // of them provides it.
    val components = (CommonComponentRegistrar().components + DigitalInkRecognitionRegistrar().components).map { it as Component<*> } + context
    // The executor runs tasks inline, so component setup happens on the test thread.
    val container = ComponentRuntime.builder { it.run() }.apply { components.forEach { addComponent(it) } }.build()
    val logger = container.get(DigitalInkRecognitionModelLogger::class.java)
    // Timestamps are 1111 times the call's position, so the loop can check event i against 1111 *
    // (i + 1). For example, i = 2 expects "timestamp=3333" from the third call.
    logger.zzg(model, T0_2.of(U1_2.DOWNLOADED), 1111L)
    logger.zzc(model, null, T0_2.of(U1_2.PENDING), listOf("part"), 2222L)
    logger.zzc(model, null, T0_2.empty(), emptyList<Any>(), 3333L)
    logger.zza(model, T0_2.of(false), 4444L)
    val events = events()
    // Exactly one event per callback call, in call order.
    assertEquals(4, events.size)
    listOf("IS_MODEL_DOWNLOADED_DOWNLOADED", "DOWNLOAD_PENDING", "DOWNLOAD_NULL_RESULT", "DELETE_DOWNLOADED_MODEL_FAILURE")
      .forEachIndexed { i, status ->
        assertTrue(events[i], events[i].contains("status=$status, modelKind=S5{}, model=R5{languageTag=de-DE}"))
        assertTrue(events[i], events[i].contains("timestamp=${1111 * (i + 1)}"))
      }
    // Only the second call passed a non-empty list, and its event shows that list as
    // strokes=[part].
    assertTrue(events[1].contains("strokes=[part]"))
  }

  @Test
  fun sessionKeepsThirtySamplesAndFlushesOnlyAfterThirtySeconds() {
    // Fake clock whose a() returns a settable now. It reads 0 when the session is created.
    val clock = object : L0_2() { var now = 0L; override fun a() = now }
    val systemClock = L0_2.a
    L0_2.a = clock
    // The fake clock is installed only while the session is built and restored in finally. Later
    // changes to clock.now still steer this session's flushes, so the session keeps the clock it
    // got here.
    val session = try { zza(zzc(), 314, null) } finally { L0_2.a = systemClock }
    session.zzi(model)
    val ink = Ink.builder().addStroke(Ink.Stroke.builder().addPoint(Ink.Point.create(1f, 2f, 3L)).build()).build()
    val result = RecognitionResult(listOf(RecognitionCandidate("ab", 0.5f)))
    // 45 recognitions of the same one-stroke, one-point ink with one "ab" candidate, stamped 0 to
    // 44.
    repeat(45) { session.zzc(ink, result, it.toLong()) }
    // At 30.999 s the flush yields nothing; at 31 s it yields one event, so the threshold lies
    // between these two readings.
    clock.now = TimeUnit.MILLISECONDS.toNanos(30_999)
    session.zzf()
    assertEquals(emptyList<String>(), events())
    clock.now = TimeUnit.SECONDS.toNanos(31)
    session.zzf()
    val event = events().single()
    assertTrue(event, event.contains("inputSample=J5{count=45, samples=["))
    // The event counts all 45 inputs but holds only 30 samples, so inputs beyond 30 are counted
    // and not kept.
    assertEquals(30, Regex("P5\\{").findAll(event).count())
    // The summary shows one stroke with one point, and one candidate whose text "ab" has length 2.
    assertTrue(event.contains("ink=U5{strokes=1, points=1}, output=W5{candidates=1, textLength=2}"))
    // A flush right after the one that sent leaves the total at one event.
    session.zzf()
    assertEquals(1, events().size)
  }
}
