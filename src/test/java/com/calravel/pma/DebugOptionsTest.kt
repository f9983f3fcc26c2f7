/*
 * Checks the DebugOptions snapshot loaders. The station group gives two stations. Schedules load
 * only for today and tomorrow, taken in US/Eastern, and other dates throw IllegalStateException.
 * The river feed is XML readable by SAX.
 */
package com.calravel.pma

import com.calravel.rbm.data.Station

import javax.xml.parsers.SAXParserFactory

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xml.sax.helpers.DefaultHandler

@RunWith(RobolectricTestRunner::class)
class DebugOptionsTest {

    /**
     * Dates are taken in US/Eastern, so near midnight this may differ from the local date.
     */
    private val today = Clock.System.now().toLocalDateTime(TimeZone.of("US/Eastern")).date

    @Test
    fun loadsStations() {
        assertEquals(listOf(Station(14, "WNYC"), Station(15, "WQXR")), DebugOptions.loadStationGroupSnapshot())
    }

    @Test
    fun loadsTheSchedulesOfTodayAndTomorrow() {
        assertEquals(listOf("The Takeaway", "Marketplace"), DebugOptions.loadScheduleSnapshot(today).map { it.programName })
        assertEquals("On the Media", DebugOptions.loadScheduleSnapshot(today.plus(1, DateTimeUnit.DAY))[0].programName)
    }

    @Test
    fun refusesOtherDates() {
        // These are one year before and five days after, both outside the accepted two days.
        for (date in listOf(today.minus(1, DateTimeUnit.YEAR), today.plus(5, DateTimeUnit.DAY))) {
            assertThrows(IllegalStateException::class.java) { DebugOptions.loadScheduleSnapshot(date) }
        }
    }

    @Test
    fun parsesTheRiverFeed() {
        val text = StringBuilder()
        // The handler appends all character data, including the whitespace between elements.
        SAXParserFactory.newInstance().newSAXParser().parse(DebugOptions.loadRiverNprSnapshot(), object : DefaultHandler() {
            override fun characters(ch: CharArray, start: Int, length: Int) {
                text.append(ch, start, length)
            }
        })
        // Trimming and dropping blank lines leaves each story's text on its own line. This depends
        // on line breaks between elements in the snapshot.
        assertEquals(listOf("First story", "Second story"), text.lines().map { it.trim() }.filter { it.isNotEmpty() })
    }
}
