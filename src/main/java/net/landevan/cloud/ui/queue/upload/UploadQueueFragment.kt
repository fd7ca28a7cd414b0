/*
 * Shows two upload lists, the waiting queue and the active uploads, each in its own RecyclerView
 * with its own adapter, and updates progress for active items. onCreate opens a Toothpick scope
 * chain from application through activity to this fragment, then injects the presenter and
 * adapters. onCreateView binds the views, attaches the fragment to the presenter and asks it to
 * load the queue. onStop detaches the presenter, and onStart reattaches and reloads only when it
 * is detached. onDestroy closes the fragment's scope.
 */
package net.landevan.cloud.ui.queue.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import javax.inject.Inject
import toothpick.Toothpick
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.cloud.R
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.queue.b
import net.landevan.cloud.ui.queue.upload.complete.CompleteUploadsActivity
import net.landevan.libcommon.analytics.trackFragmentScreen
import net.landevan.libcommon.checks.fail
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.data.dao.UploadQueueEntity

class UploadQueueFragment : Fragment(), UploadQueueView {
    @Inject
    internal lateinit var presenter: UploadQueuePresenter

    @BindView(R.id.upload_queue__empty_group)
    internal lateinit var emptyView: Group

    @BindView(R.id.upload_queue__empty_active_view)
    internal lateinit var emptyActiveView: View

    @BindView(R.id.upload_queue__upload_queue)
    internal lateinit var uploadQueue: RecyclerView

    @BindView(R.id.upload_queue__active_uploads)
    internal lateinit var activeUploads: RecyclerView

    @Inject
    internal lateinit var adapter: UploadQueueAdapter

    /**
     * This must be a different adapter object from adapter, because showQueue gives each one a
     * different list.
     */
    @Inject
    internal lateinit var activeAdapter: UploadQueueAdapter

    override fun showQueue(queued: DataList<UploadQueueEntity>, active: DataList<UploadQueueEntity>) {
        // Each empty indicator follows its own list. For example, with no queued items and two
        // active ones, the empty group shows and the active placeholder is hidden.
        emptyView.visibility = if (queued.isEmpty()) View.VISIBLE else View.GONE
        emptyActiveView.visibility = if (active.isEmpty()) View.VISIBLE else View.GONE
        adapter.setItems(queued)
        activeAdapter.setItems(active)
    }

    override fun showItemProgress(currentPath: String, transferred: Long, total: Long) {
        // Adapter updates are posted to the UI thread. If the fragment has no activity at that
        // moment, the update is dropped.
        activity?.runOnUiThread {
            activeAdapter.updateProgress(currentPath, transferred, total)
        }
    }

    override fun showError(throwable: Throwable) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scopes open as application, then activity, then fragment. Injection has to finish here,
        // before onCreateView uses the presenter and adapters. If there is no application, fail is
        // called instead.
        activity?.application?.let {
            val scope = Toothpick.openScopes(it, activity, this)
            scope.a(UploadQueueModule())
            Toothpick.inject(this, scope)
        } ?: fail("no application")

        trackFragmentScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment__transfers_upload_queue, container, false)
        ButterKnife.bind(this, view)
        uploadQueue.layoutManager = LinearLayoutManager(context)
        // sets an item animation duration to zero
        (uploadQueue.itemAnimator)?.b(0L)
        uploadQueue.adapter = adapter

        activeUploads.layoutManager = LinearLayoutManager(context)
        (activeUploads.itemAnimator)?.b(0L)
        activeUploads.adapter = activeAdapter

        // Attaching here means the presenter is already attached when onStart runs next, so
        // onStart does not load the queue a second time.
        presenter.attachView(this)
        presenter.loadQueue()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the scope that onCreate opened under this fragment instance.
        Toothpick.closeScope(this)
    }

    override fun onResume() {
        super.onResume()
        LocaleHelper.updateLocaleIfChanged(this.context ?: fail("no context"))
    }

    @OnClick(R.id.upload_queue__show_completed)
    internal fun onShowCompletedClicked() {
        // context is null when the fragment is not attached, and in that case fail is called.
        CompleteUploadsActivity.start(context ?: fail("no context"))
    }

    override fun onStart() {
        super.onStart()
        // This is true only after onStop has detached the presenter. The queue is then reloaded so
        // the lists reflect its current state.
        if (!presenter.isAttached()) {
            presenter.attachView(this)
            presenter.loadQueue()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the reattach check in onStart.
        presenter.detachView()
    }

    companion object {

        fun newInstance() = UploadQueueFragment()
    }
}
