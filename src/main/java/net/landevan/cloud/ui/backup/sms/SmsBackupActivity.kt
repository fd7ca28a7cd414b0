/*
 * Screen where the user picks which SMS conversations to back up. onCreate opens a Toothpick scope
 * under the application, injects the adapter and presenter, attaches itself as the presenter's
 * view and asks it to load. The presenter then calls showConversations and showSelectedAddresses,
 * which fill the adapter. Menu items change the adapter's selection, and the done button passes
 * the selected addresses to the presenter before finishing with RESULT_OK. onDestroy detaches the
 * view and closes the scope opened in onCreate.
 */
package net.landevan.cloud.ui.backup.sms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import javax.inject.Inject
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.ui.MenuTint
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.sms.SmsConversationAdapter
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libsms.model.SmsConversation
import toothpick.Scope
import toothpick.Toothpick

class SmsBackupActivity : BaseActivity(), SmsBackupView {

    @BindView(R.id.sms_recycler)
    internal lateinit var smsRecycler: RecyclerView
    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar
    @Inject
    internal lateinit var adapter: SmsConversationAdapter
    @Inject
    internal lateinit var presenter: SmsBackupPresenter
    private lateinit var scope: Scope

    override fun onCreate(savedInstanceState: Bundle?) {
        // The scope must be open and have the activity module installed before Toothpick.inject
        // below, which fills adapter and presenter from it.
        scope = Toothpick.openScopes(application, this)
        scope.installModules(toothpick.smoothie.module.SmoothieActivityModule(this))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__sms_backup)
        Toothpick.inject(this, scope)
        // ButterKnife.bind must run before smsRecycler or toolbar are touched, because both are
        // lateinit views bound here.
        ButterKnife.bind(this)
        LocaleHelper.updateLocaleIfChanged(baseContext)
        presenter.attachView(this)

        setSupportActionBar(toolbar)
        setupToolbar()

        // The recycler gets its layout manager and adapter before presenter.load, so data that
        // arrives at once already has a place to go.
        smsRecycler.layoutManager = LinearLayoutManager(baseContext)
        smsRecycler.adapter = adapter
        presenter.load()
        trackActivityScreen()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.select_menu, menu)
        MenuTint.Companion.forMenu(menu).setIconColor(androidx.core.content.ContextCompat.getColor(this, R.color.white)).applyTo(this)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handled items fall through to return true; unrecognised ids go to the superclass and return
     * its result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.select_all -> {
                adapter.selectAll()
            }
            R.id.select_none -> {
                adapter.clearSelection()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }

        return true
    }

    override fun onDestroy() {
        // Mirrors onCreate: the presenter stops referring to this view before the activity's scope
        // is closed.
        presenter.detachView()
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun showSelectedAddresses(addresses: List<String>) {
        adapter.selectByAddress(addresses)
    }

    override fun showConversations(conversations: List<SmsConversation>) {
        // The layout animation is only installed while the adapter still has no items, so it is
        // tied to the first fill rather than to later updates.
        if (adapter.itemCount == 0) {
            val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
            smsRecycler.layoutAnimation = controller
        }

        adapter.setConversations(conversations)
    }

    @OnClick(R.id.fab_done)
    internal fun onComplete() {
        // The selection goes to the presenter, not into the result, since the Intent passed to
        // setResult carries no extras.
        presenter.saveSelection(adapter.getSelected())
        setResult(Activity.RESULT_OK, Intent())
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

}
