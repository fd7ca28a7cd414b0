/*
 * Joins the generic presenter and content backup presenter contracts for documents and declares
 * nothing new.
 */
package net.landevan.cloud.ui.backup.documents

import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.backup.common.ContentBackupPresenter

interface DocumentSelectPresenter : Presenter<DocumentSelectView>,
        ContentBackupPresenter<DocumentSelectView>
