/*
 * Receives the documents a backup screen lists and the ids it shows as selected.
 */
package net.landevan.cloud.ui.backup.common

import net.landevan.libpersonal.data.dao.ClientDataDocument
import net.landevan.libpersonal.features.content.DataList

interface ContentBackupView<in T : ClientDataDocument> {
    fun showItems(items: DataList<out T>)

    fun showSelection(selected: List<Long>)
}
