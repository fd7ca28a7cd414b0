/*
 * Joins the base view and content backup view contracts for local document entities and adds
 * nothing.
 */
package net.landevan.cloud.ui.backup.documents

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.backup.common.ContentBackupView
import net.landevan.libpersonal.data.dao.LocalDocumentEntity

interface DocumentSelectView : BaseView, ContentBackupView<LocalDocumentEntity>
