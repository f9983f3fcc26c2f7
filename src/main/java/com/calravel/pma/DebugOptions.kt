/*
 * Compile-time switches and loaders for replaying stored API responses from the app's assets
 * instead of calling the network. Each use* flag here is false, and a loader reads its asset file
 * through App.ctx(). A missing context throws at the !!, and a missing file throws when it is
 * opened.
 */
package com.calravel.pma

import android.content.Context
import android.content.res.AssetManager
import android.util.Log

import com.calravel.App
import com.calravel.commons.serialization.SerDes
import com.calravel.rbm.api.StationGroupResponseConverter
import com.calravel.rbm.data.Schedule
import com.calravel.rbm.data.Station
import com.calravel.rbm.impl.SchedulesResponse

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import org.xml.sax.InputSource

object DebugOptions {

    //
    // GENERAL OPTIONS
    //

    const val disableRegistration = false

    //
    // API SNAPSHOTS
    //

    const val useStationGroupSnapshot = false
    /**
     * The whole snapshot file is read into a String and then parsed as a station group response.
     */
    internal fun loadStationGroupSnapshot(): List<Station> =
        App.ctx()!!.run {
            StationGroupResponseConverter.deserializeXml(
                loadFileFromAssets(
                    this, "debug/response/snapshot/station_group_586.staging.221207.xml"
                )
            )
        }

    const val useSchedulesSnapshot = false
    internal fun loadScheduleSnapshot(date: LocalDate): List<Schedule> {
        // Snapshot IDs

        val timeZone = TimeZone.of("US/Eastern")
        // Today is taken in the US/Eastern calendar, so near midnight it can differ from the
        // device's local date.
        val today = Clock.System.now().toLocalDateTime(timeZone).date
        // Only three days have a stored snapshot: if today is epoch day 100, a date of 99, 100 or
        // 101 picks one, and 102 fails with IllegalStateException from error.
        val snapshotId = when {
            // Yesterday
            date.isYesterday(today) -> 20221206
            // Today
            date.isToday(today) -> 20221207
            // Tomorrow
            date.isTomorrow(today) -> 20221208
            else -> error("Unsupported range")
        }

        return SerDes.XML.get().deserialize(
            loadFileFromAssets(
                App.ctx()!!, "debug/response/snapshot/schedules_14_$snapshotId.staging.221207.xml"
            ),
            SchedulesResponse::class.java
        ).schedules
    }

    /**
     * Comparing epoch days handles month and year boundaries without any calendar arithmetic.
     */
    private fun LocalDate.isYesterday(today: LocalDate): Boolean = toEpochDays() == today.toEpochDays() - 1
    private fun LocalDate.isToday(today: LocalDate): Boolean = this == today
    private fun LocalDate.isTomorrow(today: LocalDate): Boolean = toEpochDays() == today.toEpochDays() + 1

    const val useRiverNprSnapshot = false
    @JvmStatic
    fun loadRiverNprSnapshot(): InputSource =
        App.ctx()!!.run {
            // The opened stream is handed over inside the InputSource, and closing it is left to
            // whoever consumes it.
            InputSource(assets.open("debug/response/snapshot/river.npr.221129.xml", AssetManager.ACCESS_STREAMING))
        }

    private fun loadFileFromAssets(context: Context, filePath: String): String {
        Log.d("Debug", "Load file from assets: $filePath")
        // use closes the reader even if reading throws, and the file is loaded into memory as a
        // whole.
        return context.assets.open(filePath, AssetManager.ACCESS_BUFFER).bufferedReader().use {
            it.readText()
        }
    }
}
