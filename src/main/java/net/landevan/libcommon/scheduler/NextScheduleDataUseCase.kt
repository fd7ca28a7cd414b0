/*
 * Declares an empty interface that NextScheduleDataUseCaseImpl implements.
 */
package net.landevan.libcommon.scheduler

interface NextScheduleDataUseCase
