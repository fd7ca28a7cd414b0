/*
 * Lets lifecycle owners observe scanner progress and lets scanners publish new ScannerProgress
 * values.
 */
package net.landevan.libpersonal.monitorservice.scanners

import androidx.lifecycle.LifecycleOwner

interface ScannerProgressLiveDataProvider {
    fun observe(owner: LifecycleOwner)
    fun observeWith(owner: LifecycleOwner, onProgress: (ScannerProgress) -> Unit)
    fun publishProgress(progress: ScannerProgress)
}
