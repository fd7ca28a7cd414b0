package net.landevan.cloud.ui.backup.common

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import net.landevan.cloud.ui.content.VisibleItemRangeRetriever
import net.landevan.cloud.utils.PermissionCheck

/**
 * The selection screens' names for PermissionCheck and VisibleItemRangeRetriever members.
 */
fun PermissionCheck.missingStoragePermissions(context: Context): Array<String> =
        getMissingStoragePermissions(context)

fun VisibleItemRangeRetriever.Companion.createVisibleItemRangeRetriever(
        layoutManager: LinearLayoutManager
): VisibleItemRangeRetriever = create(layoutManager)
