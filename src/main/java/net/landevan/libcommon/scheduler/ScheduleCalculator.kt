/*
 * Declares an empty interface that ScheduleCalculatorImpl implements.
 */
package net.landevan.libcommon.scheduler

interface ScheduleCalculator
