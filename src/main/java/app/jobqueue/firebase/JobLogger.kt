package app.jobqueue.firebase

import d.b.a.a.z.a_2

internal class JobLogger : a_2 {
    /**
     * Always false, so every message below is dropped.
     */
    override fun a(): Boolean {
        return false
    }

    override fun a(text: String, vararg args: Any) {
        // persistent-job and queue polling messages would flood the log
        if (text.contains("persistent") || text.contains("looking for next job")) {
            return
        }
        if (a()) {
            l.a.a_2.a(text, *args)
        }
    }

    override fun b(text: String, vararg args: Any) {
        if (a()) {
            l.a.a_2.d(text, *args)
        }
    }

    override fun c(text: String, vararg args: Any) {
        if (a()) {
            l.a.a_2.b(text, *args)
        }
    }

    override fun a(t: Throwable, text: String, vararg args: Any) {
        if (a()) {
            l.a.a_2.a(t, text, *args)
        }
    }
}
