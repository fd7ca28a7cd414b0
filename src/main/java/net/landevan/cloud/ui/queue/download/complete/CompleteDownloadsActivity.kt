/*
 * Shows the finished downloads in a list with a toolbar and a clear-all button, and leaves loading
 * and clearing to an injected presenter. onCreate opens a Toothpick scope for this activity,
 * installs modules into it, binds the views, injects the presenter and adapter, then attaches
 * itself and asks for the first load. The presenter answers through showDownloads, which fills the
 * adapter and toggles the empty-state group. onDestroy detaches the presenter, closes the adapter
 * and closes the scope. The list's scroll position survives recreation through the layout
 * manager's saved state.
 */
package net.landevan.cloud.ui.queue.download.complete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import javax.inject.Inject
import app.di.providers.SupportActivityModule as c_2
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.queue.b
import net.landevan.cloud.ui.queue.download.DownloadQueueAdapter
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.content.DataList
import toothpick.Scope
import toothpick.Toothpick

class CompleteDownloadsActivity : BaseActivity(), CompleteDownloadsView {
	companion object {
		/**
		 * Bundle key for the layout manager's scroll state, written in onSaveInstanceState and
		 * read back in onRestoreInstanceState.
		 */
		private const val KEY_COMPLETE_DOWNLOAD_LIST_STATE = "complete_upload_list_state"

		fun start(context: Context) {
			context.startActivity(Intent(context, CompleteDownloadsActivity::class.java))
		}
	}

	lateinit var scope: Scope

	@Inject
	internal lateinit var presenter: CompleteDownloadsPresenter

	@Inject
	internal lateinit var adapter: DownloadQueueAdapter

	@BindView(R.id.complete_downloads__toolbar)
	internal lateinit var toolbar: Toolbar
	@BindView(R.id.complete_downloads__queue)
	internal lateinit var completeDownloads: RecyclerView
	@BindView(R.id.complete_downloads__empty_group)
	internal lateinit var emptyView: Group

	override fun onCreate(savedInstanceState: Bundle?) {
		// Opens a scope for this activity as a child of the application scope, so a binding not
		// found here is looked up in the application scope.
		scope = Toothpick.openScopes(application, this)
		scope.a(
			c_2(this),
			CompleteDownloadsModule()
		)
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity__complete_downloads)
		ButterKnife.bind(this)
		// Injection must come before the adapter assignment and presenter calls below, which read
		// these lateinit fields.
		Toothpick.inject(this, scope)

		setSupportActionBar(toolbar)
		setupToolbar(R.string.complete_downloads__title)

		completeDownloads.layoutManager = LinearLayoutManager(this)
		completeDownloads.itemAnimator?.also {
			it.b(0L)
		}
		completeDownloads.adapter = adapter

		// Attaching before loading gives the presenter a view to deliver results to.
		presenter.attachView(this)
		presenter.loadDownloads()
		trackActivityScreen()
	}

	override fun onDestroy() {
		presenter.detachView()
		// Teardown runs in reverse of onCreate: detach the presenter, release the adapter, then
		// close the scope that supplied them.
		adapter.close()
		Toothpick.closeScope(this)
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		LocaleHelper.updateLocaleIfChanged(this)
	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		LocaleHelper.updateLocaleIfChanged(this)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				finish()
				true
			}
			else -> {
				super.onOptionsItemSelected(item)
			}
		}
	}

	@OnClick(R.id.complete_downloads__clear_btn)
	internal fun onClearAllClick() {
		presenter.clearAll()
	}

	override fun showDownloads(complete: DataList<DownloadQueueEntity>) {
		adapter.replaceData(complete)
		// The empty-state group shows only when the list has no items, so after a successful
		// clearAll it becomes visible.
		emptyView.visibility = if (complete.isEmpty()) {
			VISIBLE
		} else {
			GONE
		}
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		val state = savedInstanceState.getParcelable<Parcelable>(
			KEY_COMPLETE_DOWNLOAD_LIST_STATE
		)

		// There is no saved state on first launch, or when the layout manager had none to save, so
		// restore is skipped then.
		if (null != state) {
			completeDownloads.layoutManager?.onRestoreInstanceState(state)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		val savedState: Parcelable? = completeDownloads.layoutManager?.onSaveInstanceState()

		if (null != savedState) {
			outState.putParcelable(
				KEY_COMPLETE_DOWNLOAD_LIST_STATE,
				savedState
			)
		}
	}
}
