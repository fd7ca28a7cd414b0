package net.landevan.cloud.ui.restore.device

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks an Int that names a restore content row: 1 photos, 2 videos, 3 music, 4 documents, 5
 * messages. Source retention only, like DeviceRestoreCodes.Code.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ContentType
