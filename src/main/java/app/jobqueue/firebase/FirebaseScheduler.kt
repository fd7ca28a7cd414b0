/*
 * Schedules job-queue constraints as one-shot FirebaseJobDispatcher jobs and relays the
 * dispatcher's start and stop callbacks back into the Scheduler base class. request packs a
 * constraint into the job's extras with toBundle, and startJob and stopJob rebuild it with
 * fromBundle. startJob stores the JobParameters on the constraint so that onFinished can report
 * completion through the JobService given to setJobService. Each scheduled uuid is kept in private
 * shared preferences until onFinished removes it, and cancelAll cancels whatever that stored set
 * holds.
 */
package app.jobqueue.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.birbit.android.jobqueue.scheduling.FirebaseJobSchedulerService
import com.firebase.jobdispatcher.JobService
import com.birbit.android.jobqueue.scheduling.Scheduler
import com.birbit.android.jobqueue.scheduling.SchedulerConstraint
import com.birbit.android.jobqueue.scheduling.appContext
import com.birbit.android.jobqueue.log.JqLog
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import java.util.LinkedHashSet
import java.util.UUID
import kotlin.Lazy

/**
 * A wrapper for the Google Play's FirebaseJobDispatcher
 */
class FirebaseScheduler(val jobSchedulerServiceClass: Class<out FirebaseJobSchedulerService>,
                        val jobSchedulerLazy: Lazy<FirebaseJobDispatcher>) : Scheduler() {
    /**
     * Must be set through setJobService before onFinished runs; while it is null, onFinished only
     * logs and returns, which leaves the uuid in the pending set.
     */
    private var jobService: JobService? = null
    /**
     * Filled by getPreferences on first use and reused afterwards.
     */
    var preferences: SharedPreferences? = null

    fun setJobService(jobService: JobService?) {
        this.jobService = jobService
    }

    override fun request(constraint: SchedulerConstraint) {
        val dispatcher = jobScheduler
        val uuid = constraint.uuid
        // The uuid doubles as the tag, and because replace-current is enabled, scheduling the same
        // uuid again replaces the earlier job.
        val builder = jobScheduler.newJobBuilder()
                .setTag(uuid)
                .setService(jobSchedulerServiceClass)
                .setExtras(toBundle(constraint))
                .setReplaceCurrent(true)
                .setRecurring(false)
                .setLifetime(2)
        // map the constraint's network status onto the dispatcher's constraint flags
        when (constraint.networkStatus) {
            // Status 1 maps to flag 2 and status 2 to flag 1. Any other value maps to flag 8,
            // including the 0 that fromBundle uses when the key is missing.
            1 -> builder.setConstraints(*intArrayOf(2))
            2 -> builder.setConstraints(*intArrayOf(1))
            else -> builder.setConstraints(*intArrayOf(8))
        }
        // Integer division truncates to whole seconds, so 1500 ms becomes 1, and a zero or
        // negative delay becomes 0.
        val delay = if (constraint.delayInMs > 0L) constraint.delayInMs / 1000 else 0L
        // With no override deadline the window closes at 60 s. For example, a 120000 ms delay
        // gives delay 120 and deadline 60, so the trigger below widens the window end to 60 + 120
        // = 180.
        val deadline = (constraint.overrideDeadlineInMs ?: 60000L) / 1000
        // the execution window must not end before it starts
        builder.setTrigger(Trigger.executionWindow(delay.toInt(), (if (deadline < delay) 60 + delay else deadline).toInt()))
        builder.setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
        val result = dispatcher.schedule(builder.build())
        JqLog.d("[FB Scheduler] scheduled a framework job. Success? %s id: %d created id: %s",
                result != 0, result, uuid)
        // The uuid is recorded whatever schedule returned, so cancelAll will try to cancel it
        // later.
        addPendingJob(uuid)
    }

    fun stopJob(params: JobParameters): Boolean {
        val fbConstraint: SchedulerConstraint
        // A missing extras bundle is turned into an exception, so that case and a malformed bundle
        // both return false without calling stop.
        try {
            fbConstraint = fromBundle(
                    params.extras ?: throw IllegalStateException("null extras"))
        } catch (e: Exception) {
            JqLog.e(e, "bad bundle from job scheduler stop callback")
            return false
        }
        return stop(fbConstraint)
    }

    fun startJob(params: JobParameters): Boolean {
        val fbConstraint: SchedulerConstraint
        try {
            fbConstraint = fromBundle(
                    params.extras ?: throw IllegalStateException("null extras"))
        } catch (e: Exception) {
            JqLog.e(e, "bad bundle from framework job scheduler start callback.")
            return false
        }
        JqLog.d("[FB Scheduler] start job %s %s", fbConstraint, params.tag)
        // onFinished reads these parameters back to call jobFinished; without them it cannot
        // report completion to the JobService.
        fbConstraint.data = params
        return start(fbConstraint)
    }

    override fun onFinished(constraint: SchedulerConstraint, reschedule: Boolean) {
        JqLog.d("[FB Scheduler] on finished job %s. reschedule:%s", constraint, reschedule)
        val jobService = jobService
        if (jobService == null) {
            JqLog.e("[FB Scheduler] scheduler onFinished is called but i don't have a job service")
            return
        }
        val jobParams = constraint.data
        if (jobParams is JobParameters) {
            jobService.jobFinished(jobParams, reschedule)
        } else {
            JqLog.e("[FB Scheduler] cannot obtain the job parameters")
        }
        // This removal runs even when the parameters are missing, but it is skipped when no
        // JobService is set.
        removePendingJob(constraint.uuid)
    }

    override fun cancelAll() {
        JqLog.d("[FB Scheduler] cancel scheduler jobs")
        val jobScheduler = jobScheduler
        var success = 0
        var failure = 0
        // A cancel result of 0 counts as success; the stored set itself is not changed here.
        for (id in pendingJobs) {
            if (jobScheduler.cancel(id) == 0) {
                success++
            } else {
                failure++
            }
        }
        JqLog.d("[FB Scheduler] cancelled " + success + " jobs, " + failure + " failed to cancel")
    }

    val jobScheduler: FirebaseJobDispatcher
        get() = jobSchedulerLazy.value

    val pendingJobs: Set<String>
        get() {
            val prefs = getPreferences(appContext())
            // The default is a non-null empty set, so the assertion also holds when the key is
            // absent.
            return prefs.getStringSet(KEY_PENDING_JOBS, LinkedHashSet())!!
        }

    @SuppressLint("ApplySharedPref")
    fun removePendingJob(uuid: String) {
        val prefs = getPreferences(appContext())
        val set = prefs.getStringSet(KEY_PENDING_JOBS, LinkedHashSet())
        set?.remove(uuid)
        prefs.edit().putStringSet(KEY_PENDING_JOBS, set).commit()
    }

    @SuppressLint("ApplySharedPref")
    fun addPendingJob(uuid: String) {
        val prefs = getPreferences(appContext())
        // Copies the stored set into a new LinkedHashSet, so the uuid is added to a fresh instance
        // rather than to the one that preferences returned.
        val set = LinkedHashSet<String>(prefs.getStringSet(KEY_PENDING_JOBS, LinkedHashSet()))
        set.add(uuid)
        prefs.edit().putStringSet(KEY_PENDING_JOBS, set).commit()
    }

    fun getPreferences(context: Context): SharedPreferences {
        // The lock is the class object, which is shared by every instance, and the context is used
        // only on the first call for each instance.
        synchronized(FirebaseScheduler::class.java) {
            if (preferences == null) {
                preferences = context.getSharedPreferences(KEY_PENDING_PREFERENCES, Context.MODE_PRIVATE)
            }
            return preferences!!
        }
    }

    companion object {
        internal val KEY_PENDING_JOBS = "pending_jobs"
        internal val KEY_PENDING_PREFERENCES = "jobqueue_fw_scheduler"

        /**
         * The deadline is written only when present, so fromBundle can restore null for an absent
         * deadline and request then falls back to 60 s.
         */
        fun toBundle(constraint: SchedulerConstraint): Bundle {
            val bundle = Bundle()
            bundle.putString("uuid", constraint.uuid)
            bundle.putInt("networkStatus", constraint.networkStatus)
            bundle.putLong("delay", constraint.delayInMs)
            val deadline = constraint.overrideDeadlineInMs
            if (deadline != null) {
                bundle.putLong("keyDeadline", deadline)
            }
            return bundle
        }

        @Throws(Exception::class)
        fun fromBundle(bundle: Bundle): SchedulerConstraint {
            val constraint = SchedulerConstraint(bundle.getString("uuid"))
            // A bundle without a uuid still yields a usable constraint under a fresh random id.
            if (constraint.uuid == null) {
                constraint.uuid = UUID.randomUUID().toString()
            }
            constraint.networkStatus = bundle.getInt("networkStatus", 0)
            constraint.delayInMs = bundle.getLong("delay", 0L)
            if (bundle.containsKey("keyDeadline")) {
                constraint.overrideDeadlineInMs = bundle.getLong("keyDeadline", Long.MAX_VALUE)
            }
            return constraint
        }
    }
}
