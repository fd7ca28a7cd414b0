/*
 * Holds a time of day, an optional weekday and a day-of-month number.
 */
package net.landevan.libcommon.scheduler

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

data class ScheduleInfo(val time: LocalTime, val day: DayOfWeek?, val dayOfMonth: Int)
