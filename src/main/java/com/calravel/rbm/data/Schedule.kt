/*
 * A program's name and start time, both kept as text.
 */
package com.calravel.rbm.data

data class Schedule(val programName: String, val startTime: String)
