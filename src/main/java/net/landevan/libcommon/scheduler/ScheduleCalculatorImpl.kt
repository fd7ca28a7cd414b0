/*
 * Injectable ScheduleCalculator implementation whose constructor takes a TimeProvider.
 */
package net.landevan.libcommon.scheduler

import javax.inject.Inject

class ScheduleCalculatorImpl @Inject constructor(timeProvider: TimeProvider): ScheduleCalculator
