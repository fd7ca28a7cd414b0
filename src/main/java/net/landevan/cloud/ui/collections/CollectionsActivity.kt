/*
 * Shows the collection tags as a list inside a navigation-drawer screen and acts as the view that
 * a CollectionPresenter drives. onCreate opens a Toothpick scope, injects the presenter and
 * adapter, wires the list and refresh listeners, attaches itself and starts the first load.
 * onDestroy detaches the view and closes that scope. Swiping, the refresh menu action and a
 * details screen that returns a refresh flag all end in presenter.loadTags. The results come back
 * through showTags, showError and onLoadFinished.
 */
package net.landevan.cloud.ui.collections

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Locale
import javax.inject.Inject
import kotterknife.bindView
import app.di.providers.SupportActivityModule
import net.landevan.cloud.R
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.collections.details.CollectionDetailsActivity
import toothpick.Scope
import toothpick.Toothpick

class CollectionsActivity : BaseNavigationActivity(),
        CollectionView, CollectionAdapter.OnTagClickedListener {

    // views
    private val collectionsList: RecyclerView by bindView(R.id.collections_screen__collections)
    /**
     * These views are bound lazily by bindView, so they can be read only after setContentView has
     * run in onCreate.
     */
    private val collectionSwipeRefresh: SwipeRefreshLayout by bindView(R.id.collections_screen__swipe_refresh)
    private val emptyGroup: Group by bindView(R.id.collections_screen__empty_group)
    private val emptyText: TextView by bindView(R.id.collections_screen__empty_text)
    private val emptyIcon: ImageView by bindView(R.id.collections_screen__empty_icon)
    private val loadingBar: ProgressBar by bindView(R.id.collections_screen__progress)
    
    /**
     * The member injector sets these during Toothpick.inject in onCreate; reading them before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject internal lateinit var presenter: CollectionPresenter
    @Inject internal lateinit var adapter: CollectionAdapter
    /**
     * Opened in onCreate as a child of the application scope and closed in onDestroy.
     */
    lateinit var scope: Scope

    override fun getCurrentPosition(): Int = 4
    override fun showLoading() = showMessage(R.string.collection_screen__creation_successful_message)
    override fun hideLoading() = showMessage(R.string.collection_screen__creation_failed_message)

    /**
     * Clears both indicators whichever one the load started with: the swipe spinner from refresh
     * or the progress bar of the first load.
     */
    override fun onLoadFinished() {
        collectionSwipeRefresh.isRefreshing = false
        loadingBar.visibility = View.GONE
    }

    /**
     * An empty list shows the empty views, and the adapter is still updated, so old rows are
     * cleared. The layout animation is set only when the adapter holds no rows, so only the first
     * fill animates from the bottom.
     */
    override fun showTags(tags: List<String>) {
        if (tags.isEmpty()) {
            emptyGroup.visibility = View.VISIBLE
            // Asks the parent to lay out again after the group becomes visible.
            emptyGroup.parent.requestLayout()
        } else {
            // INVISIBLE, unlike GONE, keeps the empty views' space in the layout.
            emptyGroup.visibility = View.INVISIBLE
            if (adapter.itemCount == 0) {
                val controller = AnimationUtils.loadLayoutAnimation(this,
                        R.anim.layout_animation_from_bottom)
                collectionsList.layoutAnimation = controller
            }
        }
        adapter.updateTags(tags)
    }

    /**
     * Turns the empty views into an error state without touching the list. For example, code 3
     * picks the no-internet message, while code 1 or 5 falls to the try-again message.
     */
    override fun showError(code: Int) {
        emptyIcon.setImageResource(R.drawable.ic_error_black_120dp)
        emptyText
                .setText(when (code) {
                    2 -> R.string.generic_messages__connection_error

                    3 -> R.string.generic_messages__no_internet_connection

                    4 -> R.string.generic_messages__under_maintenance

                    else -> R.string.generic_messages__connection_error_try_again
                })
        emptyGroup.visibility = View.VISIBLE
    }

    /**
     * The tag travels as an extra to the details screen, and the request is started for a result
     * so that onActivityResult can reload the list.
     */
    override fun onTagClicked(tag: String) {
        val detailsIntent = Intent(this, CollectionDetailsActivity::class.java)
        detailsIntent.putExtra("cloud.ui.activities.TAG_FILTER", tag)
        startActivityForResult(detailsIntent, 5230)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Only an OK result that carries data is handled here, and those results skip super. A missing
     * refresh extra reads as false, so nothing is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        val result = data.getBooleanExtra("cloud.ui.activities.REFRESH_COLLECTIONS", false)
        if (result) {
            refresh()
        }
    }

    /**
     * Modules are installed before super.onCreate, and injection runs after setContentView. The
     * adapter is attached before loadTags so the first results reach the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        scope = Toothpick.openScopes(application, this)
        scope.installModules(SupportActivityModule(this), CollectionModule())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__collections)
        Toothpick.inject(this, scope)
        onCreateDrawer()
        collectionSwipeRefresh
                .setOnRefreshListener { refresh() }
        collectionsList.layoutManager = LinearLayoutManager(this)
        collectionsList.adapter = adapter
        adapter.setOnTagClickedListener(this)
        presenter.attachView(this)
        presenter.loadTags()
    }

    /**
     * The view is detached before the scope closes, so the presenter no longer calls back into
     * this screen.
     */
    override fun onDestroy() {
        presenter.detachView()
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == R.id.action_refresh) {
                refresh()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    /**
     * The swipe gesture already sets isRefreshing; the check turns the spinner on for menu and
     * result-driven reloads.
     */
    fun refresh() {
        if (!collectionSwipeRefresh.isRefreshing) {
            collectionSwipeRefresh.isRefreshing = true
        }
        presenter.loadTags()
    }

    /**
     * Puts the empty views back to the no-collections text and icon, replacing any error state
     * left by showError.
     */
    override fun applyLocale(locale: Locale) {
        emptyText.setText(R.string.collection_screen__no_collections_available)
        emptyIcon.setImageResource(R.drawable.ic_collections_black_120dp)
    }

    companion object
}
