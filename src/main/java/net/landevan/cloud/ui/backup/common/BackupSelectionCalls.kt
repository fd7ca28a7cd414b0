package net.landevan.cloud.ui.backup.common

import androidx.recyclerview.widget.LinearLayoutManager
import net.landevan.cloud.ui.content.VisibleItemRangeRetriever

/**
 * The selection screens' names for VisibleItemRangeRetriever.create.
 */
fun VisibleItemRangeRetriever.Companion.createVisibleItemRangeRetriever(
        layoutManager: LinearLayoutManager
): VisibleItemRangeRetriever = create(layoutManager)
