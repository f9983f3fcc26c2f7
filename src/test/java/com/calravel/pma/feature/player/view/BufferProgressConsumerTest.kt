/*
 * Attaches a PlayerControlFragment, feeds BufferProgressConsumer four items and records the bar's
 * progress after each one.
 */
package com.calravel.pma.feature.player.view

import androidx.fragment.app.FragmentActivity

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.atomic.AtomicInteger

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BufferProgressConsumerTest {

    @Test
    fun fillsTheBufferProgress() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PlayerControlFragment()
        // commitNow runs onViewCreated at once, so expanded is set before the subscription reads
        // it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val shown = mutableListOf<Float>()
        Observable.range(0, 4)
            .doAfterNext { shown += fragment.expanded.holoCircularBufferProgress.progress }
            .subscribe(BufferProgressConsumer(AtomicInteger(), 2, 8, fragment))
        // The first item should fill a quarter of the bar and the last should fill all of it.
        assertEquals(listOf(0.25f, 1f), listOf(shown.first(), shown.last()))
    }
}
