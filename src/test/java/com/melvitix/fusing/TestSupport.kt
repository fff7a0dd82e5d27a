package com.melvitix.fusing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.StubServer
import java.time.Duration

/** The stand-in server, started once in-process on a free port; the app is pointed at it by `fusing.server`. */
object StandIn {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("fusing.server", it.base()) }
    }
}

/** Runs the main looper (Retrofit answers and Compose frames land there) until [done] holds or the time runs out. */
fun waitUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}
