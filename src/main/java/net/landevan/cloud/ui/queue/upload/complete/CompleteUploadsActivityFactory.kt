package net.landevan.cloud.ui.queue.upload.complete

import m.a_2
import m.f_2
import m.g_2

class `CompleteUploadsActivity$$Factory` : a_2<CompleteUploadsActivity> {
    @JvmField
    var memberInjector: f_2<CompleteUploadsActivity> =
        `CompleteUploadsActivity$$MemberInjector`()

    override fun a(): Boolean {
        return false
    }

    override fun a(container: g_2): CompleteUploadsActivity {
        val scope = b(container)
        val target = CompleteUploadsActivity()
        // The member injector sets presenter and adapter, so these are ready before the instance
        // is returned.
        memberInjector.a(target, scope)
        return target
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
