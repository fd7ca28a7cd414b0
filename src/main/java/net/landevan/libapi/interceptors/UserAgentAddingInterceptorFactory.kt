package net.landevan.libapi.interceptors

import m.a_2
import m.g_2

class `UserAgentAddingInterceptor$$Factory` : a_2<UserAgentAddingInterceptor> {
    override fun b(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun a(): Boolean {
        return false
    }

    override fun a(container: g_2): UserAgentAddingInterceptor {
        return UserAgentAddingInterceptor(
                b(container).a(String::class.java, "net.landevan.libcommon.annotations.qualifiers.UserAgent")
        )
    }
}
