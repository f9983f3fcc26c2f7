/*
 * Holds the schedules read from repeated schedule elements.
 */
package com.calravel.rbm.impl

import com.calravel.rbm.data.Schedule
import com.fasterxml.jackson.annotation.JsonProperty

data class SchedulesResponse(@JsonProperty("schedule") val schedules: List<Schedule>)
