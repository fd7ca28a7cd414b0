/*
 * Hosts the transfer queue screen: a ViewPager with upload and download tabs, a floating action
 * menu, and a QueuePresenter that handles pausing and cancelling uploads. onCreate opens an
 * activity scope under the application scope, installs QueueModule, injects, and inflates and
 * binds the layout. It then attaches the view and asks the presenter to load the queue. onDestroy
 * detaches the view and closes the scope, in reverse order. Refresh from the menu goes out as a
 * bus event rather than through the presenter.
 */
package net.landevan.cloud.ui.queue

import android.os.Bundle
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import javax.inject.Inject
import toothpick.smoothie.module.SmoothieActivityModule
import net.landevan.cloud.R
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.libpersonal.features.transfers.RefreshQueueFragmentEvent
import toothpick.Toothpick

class QueueActivity : BaseNavigationActivity(), QueueView {

    @BindView(R.id.viewpager)
    internal lateinit var pager: ViewPager

    @BindView(R.id.tabs)
    internal lateinit var tabs: TabLayout

    @BindView(R.id.queue_actions)
    internal lateinit var fam: FloatingActionMenu

    @BindView(R.id.queue_pause_unpause)
    internal lateinit var pauseFab: FloatingActionButton

    @Inject
    internal lateinit var presenter: QueuePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Activity scope opened below the application scope
        val container = Toothpick.openScopes(application, this)
        // QueueModule's binding must be in the scope before Toothpick.inject resolves presenter a
        // few lines below.
        container.installModules(
            SmoothieActivityModule(this),
            QueueModule()
        )
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, container)
        setContentView(R.layout.activity__queue)
        ButterKnife.bind(this)
        setupActionBar()

        pager.adapter = QueueFragmentPager(supportFragmentManager, baseContext)
        tabs.setupWithViewPager(pager)

        handleNavigateIntent()
        // The view is attached only after binding, so any presenter callback such as setPaused
        // finds pauseFab already bound.
        presenter.attachView(this)
        presenter.loadQueue()
    }

    override fun onDestroy() {
        presenter.detachView()
        // Closing the scope drops the scoped presenter, after it has been detached.
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh -> {
                postBusEvent(RefreshQueueFragmentEvent())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @OnClick(R.id.queue_actions__upload_cancel)
    internal fun onUploadsCancelClick() {
        // Each action closes the menu without animation before forwarding to the presenter.
        fam.close(false)
        presenter.cancelUploads()
    }

    @OnClick(R.id.queue_pause_unpause)
    internal fun onPauseActionClicked() {
        fam.close(false)
        presenter.togglePauseResume()
    }

    override fun getCurrentPosition(): Int {
        return 3
    }

    override fun showBusyMessage() {
        showSnackBarResource(R.string.transfers_screen__operation_not_support_for_contacts)
    }

    override fun applyLocale(locale: Locale) {
        // A fresh adapter makes the pager and tabs rebuild, so the titles are read again through
        // getString.
        pager.adapter = QueueFragmentPager(supportFragmentManager, baseContext)
    }

    override fun setPaused(paused: Boolean) {
        // Label and icon name the action a tap will take: resume with a play icon while paused,
        // pause otherwise.
        pauseFab.labelText = getString(
            if (paused) {
                R.string.transfers_screen__action_resume
            } else {
                R.string.transfers_screen__action_pause
            }
        )
        pauseFab.setImageResource(
            if (paused) {
                R.drawable.ic_play_arrow_white_24dp
            } else {
                R.drawable.ic_pause_white_24dp
            }
        )
    }
}
