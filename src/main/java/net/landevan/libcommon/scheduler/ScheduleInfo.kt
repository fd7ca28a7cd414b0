package net.landevan.libcommon.scheduler

import j.b.a.c_2
import j.b.a.h_2

/**
 * day is nullable. dayOfMonth has no range enforced here.
 */
data class ScheduleInfo(val time: h_2, val day: c_2?, val dayOfMonth: Int)
