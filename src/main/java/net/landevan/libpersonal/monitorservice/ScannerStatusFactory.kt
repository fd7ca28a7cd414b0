package net.landevan.libpersonal.monitorservice

import m.a_2
import m.g_2

internal class `ScannerStatus$$Factory` : a_2<ScannerStatus> {

    override fun b(c: g_2) = c.a()

    /**
     * ScannerStatus has no dependencies, so the container is not used here.
     */
    override fun a(c: g_2): ScannerStatus {
        return ScannerStatus()
    }

    override fun b() = true

    override fun a() = false
}
