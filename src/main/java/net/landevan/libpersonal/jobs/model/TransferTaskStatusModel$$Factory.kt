package net.landevan.libpersonal.jobs.model

import m.a_2
import m.g_2

class `TransferTaskStatusModel$$Factory`: a_2<TransferTaskStatusModel> {
    /**
     * Resolves against cb.a() rather than the scope passed in.
     */
    override fun b(cb: g_2): g_2 {
        return cb.a()
    }

    /**
     * No dependencies are injected; the constructor sets its own defaults.
     */
    override fun a(cb: g_2): TransferTaskStatusModel {
        return TransferTaskStatusModel()
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }
}
