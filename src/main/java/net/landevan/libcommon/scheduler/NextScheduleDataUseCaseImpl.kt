/*
 * Injectable implementation of NextScheduleDataUseCase, built from a calculator and a time
 * provider.
 */
package net.landevan.libcommon.scheduler

import javax.inject.Inject

class NextScheduleDataUseCaseImpl @Inject constructor(
  scheduleCalculator: ScheduleCalculator,
  timeProvider: TimeProvider): NextScheduleDataUseCase
