/*
 * Checks app-wide helpers under Robolectric: the application that App.ctx() returns, intent name
 * building, launch arguments on activities and fragments, and bundle-to-intent conversion.
 */
package com.calravel.pma

import android.graphics.Point

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.calravel.App
import com.calravel.activity.InitialActivity

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PmaTest {

    @Test
    fun startsInitialActivityInTheApp() {
        val activity = Robolectric.buildActivity(InitialActivity::class.java).setup().get()
        // Same instance: ctx() returns the very application that Robolectric created.
        assertSame(activity.application, App.ctx())
    }

    @Test
    fun namesIntents() {
        // Names are the package com.calravel.pma plus .intent.action. or .intent.extra. plus the
        // given suffix.
        assertEquals("com.calravel.pma.intent.action.X", Keys.action("X"))
        assertEquals("com.calravel.pma.intent.extra.Y", Keys.extra("Y"))
    }

    @Test
    fun activityReadsItsLaunchArgs() {
        // The Point passed to pmaIntent comes back from both getters.
        val started = Robolectric.buildActivity(InitialActivity::class.java, pmaIntent(InitialActivity::class, Point(1, 2))).get()
        assertEquals(Point(1, 2), started.getLaunchArgs<Point>())
        assertEquals(Point(1, 2), started.requireLaunchArgs<Point>())
        val withoutArgs = Robolectric.buildActivity(InitialActivity::class.java, pmaIntent(InitialActivity::class)).get()
        // requireLaunchArgs throws IllegalStateException when the intent carries no args.
        assertThrows(IllegalStateException::class.java) { withoutArgs.requireLaunchArgs<Point>() }
    }

    @Test
    fun bundleBecomesAnIntentToTheComponent() {
        val intent = bundleOf("k" to "v").toPmaIntent(InitialActivity::class)
        // The package part is com.calravel.pma even though the class sits in
        // com.calravel.activity.
        assertEquals("com.calravel.pma/com.calravel.activity.InitialActivity", intent.component!!.flattenToString())
        assertEquals("v", intent.getStringExtra("k"))
    }

    @Test
    fun fragmentKeepsItsLaunchArgs() {
        // Args set on a plain Fragment are read back equal.
        assertEquals(Point(3, 4), Fragment().apply { setLaunchArgs(Point(3, 4)) }.getLaunchArgs())
    }
}
