/*
 * A fragment that shows two lists of download entries, queued and active, each with its own
 * empty-state view. In onCreate it opens a Toothpick scope chain of application, activity and
 * fragment, installs DownloadQueueModule and injects its two adapters and presenter. The presenter
 * is attached and told to load in onCreateView, detached in onStop and re-attached with a fresh
 * load in onStart. The presenter reports back through showQueue, which fills both adapters, and
 * showStatus, which passes progress to the active adapter on the UI thread. onDestroy closes both
 * adapters and the fragment's scope.
 */
package net.landevan.cloud.ui.queue.download

import net.landevan.appcommon.mvp.isAttached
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
import net.landevan.cloud.ui.queue.install
import net.landevan.cloud.ui.queue.download.complete.CompleteDownloadsActivity
import net.landevan.libcommon.analytics.trackFragmentScreen
import net.landevan.libcommon.checks.fail
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.content.DataList

class DownloadQueueFragment : Fragment(), DownloadQueueView {

  @BindView(R.id.download_queue__download_queue)
  internal lateinit var downloadQueue: RecyclerView

  @BindView(R.id.download_queue__active_download_queue)
  internal lateinit var activeDownloadQueue: RecyclerView

  @BindView(R.id.download_queue__empty_group)
  internal lateinit var emptyView: Group

  @BindView(R.id.download_queue__empty_active_view)
  internal lateinit var emptyActiveView: View

  @Inject
  internal lateinit var adapter: DownloadQueueAdapter

  @Inject
  internal lateinit var activeAdapter: DownloadQueueAdapter

  @Inject
  internal lateinit var presenter: DownloadQueuePresenter

  /**
   * Shows the download status.
   *
   * @param status        Status.
   * @param currentFile   File currently being downloaded.
   * @param bytesLoaded   Bytes loaded.
   * @param totalSize     Total bytes.
   */
  override fun showStatus(status: Int, currentFile: String, bytesLoaded: Long, totalSize: Long) {
    // Callers may report progress from any thread, so the adapter update is posted to the UI
    // thread; requireActivity throws if the fragment is no longer attached to an activity.
    requireActivity().runOnUiThread {
      activeAdapter.updateProgress(status, currentFile, bytesLoaded, totalSize)
    }
  }

  /**
   * Shows download queue.
   *
   * @param queued    Queued downloads.
   * @param active    Active downloads.
   */
  override fun showQueue(queued: DataList<DownloadQueueEntity>, active: DataList<DownloadQueueEntity>) {
    // The two empty states are independent: an empty queued list with three active entries shows
    // only the queued empty group.
    emptyView.visibility = if (queued.isEmpty()) View.VISIBLE else View.GONE
    emptyActiveView.visibility = if (active.isEmpty()) View.VISIBLE else View.GONE
    adapter.replaceData(queued)
    activeAdapter.replaceData(active)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val activity = activity ?: fail("activity was null")
    // The fragment's scope sits under the activity and application scopes, so it can resolve their
    // bindings, and it must exist before the module is installed and injection runs.
    val container = Toothpick.openScopes(
        activity.application,
        activity,
        this
    )
    container.install(DownloadQueueModule())
    // Injection has to finish here, before onCreateView binds the adapters and attaches the
    // presenter.
    Toothpick.inject(this, container)
    trackFragmentScreen(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment__transfers_download_queue, container, false)
    ButterKnife.bind(this, view)
    downloadQueue.layoutManager = LinearLayoutManager(context)
    downloadQueue.adapter = adapter
    activeDownloadQueue.layoutManager = LinearLayoutManager(context)
    activeDownloadQueue.adapter = activeAdapter
    // The first attach and load come after binding and adapter setup, so showQueue finds its views
    // ready.
    presenter.attachView(this)
    presenter.loadQueue()
    return view
  }

  override fun onDestroy() {
    super.onDestroy()
    adapter.close()
    activeAdapter.close()
    // Closing the scope keyed by this fragment drops the presenter bound by DownloadQueueModule
    // along with it.
    Toothpick.closeScope(this)
  }

  override fun onResume() {
    super.onResume()
    LocaleHelper.updateLocaleIfChanged(this.context ?: fail("context was null"))
  }

  @OnClick(R.id.download_queue__show_completed_downloads)
  internal fun onShowCompletedClicked() {
    CompleteDownloadsActivity.start(this.context ?: fail("context was null"))
  }

  override fun onStart() {
    super.onStart()
    // On first creation onStart follows onCreateView, which has already attached, so this check
    // skips a second load; after onStop has detached, it re-attaches and reloads.
    if (!presenter.isAttached) {
      presenter.attachView(this)
      presenter.loadQueue()
    }
  }

  override fun onStop() {
    super.onStop()
    // Pairs with the re-attach in onStart.
    presenter.detachView()
  }

  companion object {
    fun create(): DownloadQueueFragment {
      return DownloadQueueFragment()
    }

    fun newInstance(): DownloadQueueFragment = create()
  }
}
