package app.jobqueue.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.birbit.android.jobqueue.scheduling.FirebaseJobSchedulerService
import com.firebase.jobdispatcher.JobService
import app.jobqueue.firebase.j_2
import app.jobqueue.firebase.k_2
import d.b.a.a.z.b_2
import d.e.a.f_2
import d.e.a.t
import d.e.a.y
import d.e.a.z
import java.util.LinkedHashSet
import java.util.UUID
import kotlin.Lazy

/**
 * A wrapper for the Google Play's FirebaseJobDispatcher
 */
class FirebaseScheduler(val jobSchedulerServiceClass: Class<out FirebaseJobSchedulerService>,
                        val jobSchedulerLazy: Lazy<f_2>) : j_2() {
    private var jobService: JobService? = null
    var preferences: SharedPreferences? = null

    fun setJobService(jobService: JobService?) {
        this.jobService = jobService
    }

    override fun a(constraint: k_2) {
        val dispatcher = jobScheduler
        val uuid = constraint.e()
        val builder = jobScheduler.a()
                .a(uuid)
                .a(jobSchedulerServiceClass)
                .a(toBundle(constraint))
                .b(true)
                .a(false)
                .a(2)
        // map the constraint's network status onto the dispatcher's constraint flags
        when (constraint.c()) {
            1 -> builder.a(*intArrayOf(2))
            2 -> builder.a(*intArrayOf(1))
            else -> builder.a(*intArrayOf(8))
        }
        // A positive delay in milliseconds becomes whole seconds, e.g. 2500 gives 2; zero or
        // negative delay means start at once.
        val delay = if (constraint.b() > 0L) constraint.b() / 1000 else 0L
        // With no deadline set, the window ends 60 seconds out; otherwise the deadline in
        // milliseconds is cut to whole seconds.
        val deadline = (constraint.d() ?: 60000L) / 1000
        // the execution window must not end before it starts
        builder.a(z.a(delay.toInt(), (if (deadline < delay) 60 + delay else deadline).toInt()))
        builder.a(y.e)
        val result = dispatcher.b(builder.h())
        b_2.a("[FB Scheduler] scheduled a framework job. Success? %s id: %d created id: %s",
                result != 0, result, uuid)
        // The id is recorded even when scheduling reports failure, so a later cancel pass still
        // tries it.
        addPendingJob(uuid)
    }

    fun stopJob(params: t): Boolean {
        val fbConstraint: k_2
        try {
            fbConstraint = fromBundle(
                    params.extras ?: throw IllegalStateException("null extras"))
        } catch (e: Exception) {
            b_2.a(e, "bad bundle from job scheduler stop callback")
            return false
        }
        // A constraint rebuilt from the extras is handed on; an unreadable bundle returns false
        // instead of throwing into the service.
        return c(fbConstraint)
    }

    fun startJob(params: t): Boolean {
        val fbConstraint: k_2
        try {
            fbConstraint = fromBundle(
                    params.extras ?: throw IllegalStateException("null extras"))
        } catch (e: Exception) {
            b_2.a(e, "bad bundle from framework job scheduler start callback.")
            return false
        }
        b_2.a("[FB Scheduler] start job %s %s", fbConstraint, params.tag)
        // The params are kept on the constraint so the finished callback can hand them back to the
        // job service.
        fbConstraint.a(params)
        return b(fbConstraint)
    }

    override fun a(constraint: k_2, reschedule: Boolean) {
        b_2.a("[FB Scheduler] on finished job %s. reschedule:%s", constraint, reschedule)
        val jobService = jobService
        if (jobService == null) {
            b_2.b("[FB Scheduler] scheduler onFinished is called but i don't have a job service")
            return
        }
        val jobParams = constraint.a()
        if (jobParams is t) {
            jobService.c(jobParams, reschedule)
        } else {
            b_2.b("[FB Scheduler] cannot obtain the job parameters")
        }
        // The pending entry is dropped even when no job service or params were available to report
        // completion.
        removePendingJob(constraint.e())
    }

    override fun a() {
        b_2.a("[FB Scheduler] cancel scheduler jobs")
        val jobScheduler = jobScheduler
        var success = 0
        var failure = 0
        for (id in pendingJobs) {
            // A return of 0 is counted as a successful cancel.
            if (jobScheduler.a(id) == 0) {
                success++
            } else {
                failure++
            }
        }
        b_2.a("[FB Scheduler] cancelled " + success + " jobs, " + failure + " failed to cancel")
    }

    val jobScheduler: f_2
        get() = jobSchedulerLazy.value

    val pendingJobs: Set<String>
        get() {
            val prefs = getPreferences(b())
            // With nothing stored, an empty set comes back, so callers never see null.
            return prefs.getStringSet(KEY_PENDING_JOBS, LinkedHashSet())!!
        }

    @SuppressLint("ApplySharedPref")
    fun removePendingJob(uuid: String) {
        val prefs = getPreferences(b())
        val set = prefs.getStringSet(KEY_PENDING_JOBS, LinkedHashSet())
        set?.remove(uuid)
        // commit writes synchronously, so the pending set is on disk before the call returns.
        prefs.edit().putStringSet(KEY_PENDING_JOBS, set).commit()
    }

    @SuppressLint("ApplySharedPref")
    fun addPendingJob(uuid: String) {
        val prefs = getPreferences(b())
        val set = prefs.getStringSet(KEY_PENDING_JOBS, LinkedHashSet())
        set?.add(uuid)
        prefs.edit().putStringSet(KEY_PENDING_JOBS, set).commit()
    }

    fun getPreferences(context: Context): SharedPreferences {
        // Locking on the class object keeps two threads from both opening the preferences on first
        // use.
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

        fun toBundle(constraint: k_2): Bundle {
            val bundle = Bundle()
            bundle.putString("uuid", constraint.e())
            bundle.putInt("networkStatus", constraint.c())
            bundle.putLong("delay", constraint.b())
            val deadline = constraint.d()
            if (deadline != null) {
                bundle.putLong("keyDeadline", deadline)
            }
            return bundle
        }

        @Throws(Exception::class)
        fun fromBundle(bundle: Bundle): k_2 {
            val constraint = k_2(bundle.getString("uuid"))
            // A bundle without a uuid still yields a usable constraint with a fresh random id.
            if (constraint.e() == null) {
                constraint.a(UUID.randomUUID().toString())
            }
            constraint.a(bundle.getInt("networkStatus", 0))
            constraint.a(bundle.getLong("delay", 0L))
            // The deadline is restored only when it was written, so a missing deadline stays null
            // instead of becoming the fallback value.
            if (bundle.containsKey("keyDeadline")) {
                constraint.a(bundle.getLong("keyDeadline", Long.MAX_VALUE) as Long?)
            }
            return constraint
        }
    }
}
