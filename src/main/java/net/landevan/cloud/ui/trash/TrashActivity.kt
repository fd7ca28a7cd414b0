/*
 * Shows trash entries in a three-column grid and lets the user refresh or empty the trash. A
 * presenter does the loading and calls back through the TrashView methods to update the progress
 * bar, refresh indicator, empty state and list. onCreate opens a presenter scope with TrashModule
 * and an activity scope beneath it, injects, wires the views, and only then attaches the view and
 * starts loading. The presenter scope is closed only when the activity is finishing, while the
 * activity scope closes on every destroy.
 */
package net.landevan.cloud.ui.trash

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog

import java.util.Locale

import javax.inject.Inject
import javax.inject.Scope

import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieSupportActivityModule
import app.di.providers.SupportActivityModule

import net.landevan.cloud.R
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.libpersonal.cache.model.RemoteMedia

/**
 * [android.app.Activity] to manage the trash.
 *
 */
class TrashActivity : BaseNavigationActivity(), TrashView {

    @Inject
    lateinit var presenter: TrashPresenter

    @Inject
    lateinit var trashAdapter: TrashAdapter

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter scope gets TrashModule first. The chain application → PRESENTER_SCOPE →
        // this then lets the activity scope resolve bindings from all three.
        Toothpick.openScope(PRESENTER_SCOPE).installModules(TrashModule())
        val scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this).apply {
            installModules(SupportActivityModule(this@TrashActivity))
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trash_activity)

        // Fills the BaseNavigationActivity fields and then presenter and trashAdapter, so nothing
        // below may touch those fields before this call.
        Toothpick.inject(this, scope)

        setDialog()

        setupSwipeRefresh()

        setupRecyclerView()

        // start load
        presenter.apply {
            // The view is attached before loadTrash, so the TrashView callbacks have this activity
            // as their target.
            attachView(this@TrashActivity)
            loadTrash()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_trash, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // When the activity is only being recreated, for example on rotation, PRESENTER_SCOPE
        // stays open. The new instance then reopens the same presenter scope instead of a fresh
        // one.
        presenter.detachView()
        if (isFinishing) {
            Toothpick.closeScope(PRESENTER_SCOPE)
        }
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    //endregion Lifecycle

    //region Event handler

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Emptying the trash goes through a confirmation dialog first, while refresh reloads
        // immediately.
        return when {
            item.itemId == R.id.menu_empty_trash -> {
                showEmptyTrashDialog()
                true
            }
            item.itemId == R.id.action_refresh -> {
                presenter.loadTrash()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    //endregion Event handler

    //region Helper Methods

    /**
     * RecyclerView handling for trash entries.
     */
    fun setupRecyclerView() {
        // A tapped entry goes to the presenter, which decides what to do based on its media type.
        trashAdapter.itemClicked = {
            presenter.checkMediaType(it)
        }

        findViewById<RecyclerView>(R.id.trash_recycler_view)!!.apply {
            layoutManager = GridLayoutManager(this@TrashActivity, 3)
            adapter = trashAdapter
        }
    }

    fun setupSwipeRefresh() {
        // Pull-to-refresh triggers the same reload as the refresh menu item.
        findViewById<SwipeRefreshLayout>(R.id.trash_swipe_refresh_layout)!!.setOnRefreshListener {
            presenter.loadTrash()
        }
    }

    /**
     * Open dialog to confirm deletion.
     */
    fun showEmptyTrashDialog() {
        MaterialDialog.Builder(this).apply {
            title(R.string.trash_dialog_title)
            content(R.string.trash_dialog_content)
            positiveText(android.R.string.ok)
            negativeText(android.R.string.cancel)
            // Only the positive button empties the trash; cancel just dismisses the dialog.
            onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                presenter.emptyTrash()
            })
            show()
        }
    }

    //endregion Helper Methods

    //region TrashView

    override fun showEmptyState(show: Boolean) {
        // GONE removes the group from layout rather than leaving blank space.
        findViewById<Group>(R.id.trash_empty_group)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showMessage(messageRes: Int) {
        showMessageRes(messageRes)
    }

    override fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.trash_progress_bar)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showTrash(remoteMediaList: List<RemoteMedia>) {
        // The entrance animation is set only while the adapter is empty. A first load into 0 items
        // animates, but a reload while 5 items are shown does not replay it.
        if (trashAdapter.itemCount == 0) {
            findViewById<ViewGroup>(R.id.trash_recycler_view)!!.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        }

        trashAdapter.submitList(remoteMediaList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.trash_swipe_refresh_layout)!!.isRefreshing = refreshing
    }

    override fun applyLocale(locale: Locale) {
    }

    override fun getCurrentPosition(): Int
        = 10

    /** Sets up the toolbar and navigation drawer of the layout, as the other navigation screens do. */
    private fun setDialog() = setupActionBar()

    //endregion TrashView

    companion object {
        //region Constants

        /**
         * Scope for the presenter instance.
         */
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java

        //endregion Constants
    }

    /**Presenter scope. */
    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter
}
