package com.calravel.pma.feature.player.view

import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

internal class BufferProgressConsumer<T>(private val counter: AtomicInteger,
                                         private val step: Int,
                                         private val count: Int,
                                         private val fragment: PlayerControlFragment)
    : Consumer<T> {
    override fun accept(t: T) {
        // Non-Number items throw ClassCastException.
        accept((t as Number).toLong())
    }

    // Advances the shared counter by one step and shows it as a fraction of count.
    fun accept(l: Long) {
        fragment.expanded.holoCircularBufferProgress.progress = counter.addAndGet(step) / count.toFloat()
    }
}
