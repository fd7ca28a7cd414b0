/*
 * Screen listing completed uploads, with a button that clears them. onCreate opens a Toothpick
 * scope for this activity under the application scope, binds views, injects the presenter and
 * adapter, and wires up the list. It then attaches the presenter and asks it to load, so showItems
 * can only arrive after the adapter is in place. onDestroy detaches the presenter before closing
 * that scope, and the list's scroll state survives recreation through the saved-state bundle.
 */
package net.landevan.cloud.ui.queue.upload.complete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import javax.inject.Inject
import toothpick.Scope
import toothpick.Toothpick
import app.di.providers.SupportActivityModule as c_2
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.queue.b
import net.landevan.libpersonal.features.content.isEmpty
import net.landevan.cloud.ui.queue.upload.UploadQueueAdapter
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.content.DataList

class CompleteUploadsActivity : BaseActivity(),
    CompleteUploadsView {
    @BindView(R.id.complete_uploads__toolbar)
    internal lateinit var toolbar: Toolbar

    @BindView(R.id.complete_uploads__queue)
    internal lateinit var completeUploads: RecyclerView

    @BindView(R.id.complete_uploads__empty_group)
    internal lateinit var emptyView: Group

    @Inject
    internal lateinit var presenter: CompleteUploadsPresenter

    @Inject
    internal lateinit var adapter: UploadQueueAdapter

    private lateinit var scope: Scope

    override fun onCreate(savedInstanceState: Bundle?) {
        // The scope is opened before super.onCreate and filled before Toothpick.inject below,
        // which reads the presenter and adapter from it; onDestroy closes it.
        scope = Toothpick.openScopes(application, this)
        scope.a(c_2(this), CompleteUploadsModule())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__complete_uploads)
        // Views are bound before injection and before setSupportActionBar, which needs the bound
        // toolbar.
        ButterKnife.bind(this)
        Toothpick.inject(this, scope)
        setSupportActionBar(toolbar)
        setupToolbar(R.string.complete_uploads__title)
        completeUploads.layoutManager = LinearLayoutManager(this)
        completeUploads.itemAnimator?.b(0)
        completeUploads.adapter = adapter
        // Attaching comes before loadUploads so the presenter has a view to deliver results to.
        presenter.attachView(this)
        presenter.loadUploads()
        trackActivityScreen(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the layout manager's position, written by onSaveInstanceState under the same
        // key; on a first launch nothing is stored, and the null check skips the restore.
        val state =
            savedInstanceState.getParcelable<Parcelable>(COMPLETE_UPLOAD_LIST_STATE_KEY)
        if (state != null) {
            completeUploads.layoutManager?.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = completeUploads.layoutManager?.onSaveInstanceState()
        if (state != null) {
            outState.putParcelable(COMPLETE_UPLOAD_LIST_STATE_KEY, state)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The locale check runs here and again on every resume, so it repeats each time the screen
        // returns to the foreground.
        LocaleHelper.updateLocaleIfChanged(this)
    }

    override fun onResume() {
        super.onResume()
        LocaleHelper.updateLocaleIfChanged(this)
    }

    override fun onDestroy() {
        // Detached before the scope is closed, reversing the order used in onCreate.
        presenter.detachView()
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun showItems(complete: DataList<UploadQueueEntity>) {
        adapter.setItems(complete)
        // The adapter receives the list in every case; an empty list shows the empty-state group,
        // and any other list hides it.
        emptyView.visibility = if (complete.isEmpty) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.view_button_secondary)
    internal fun onClearPressed() {
        presenter.clearCompleted()
    }

    companion object {
        private const val COMPLETE_UPLOAD_LIST_STATE_KEY = "complete_upload_list_state"
        /**
         * Launches this screen from any Context, with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CompleteUploadsActivity::class.java))
        }
    }
}
