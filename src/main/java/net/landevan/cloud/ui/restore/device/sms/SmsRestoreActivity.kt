/*
 * Lets the user pick SMS conversations to restore. onCreate opens a Toothpick scope under the
 * application, injects the presenter and adapter, binds views, attaches the presenter and asks it
 * to load. The presenter answers through showConversations and showSelectedAddresses, which fill
 * the adapter. Done saves the adapter's selection through the presenter and returns RESULT_OK,
 * while back only finishes. onDestroy detaches the presenter and closes the scope.
 */
package net.landevan.cloud.ui.restore.device.sms

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import javax.inject.Inject
import net.landevan.appcommon.ui.MenuTint
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.sms.SmsConversationAdapter
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libsms.model.SmsConversation
import toothpick.Scope
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule as ActivityModule

class SmsRestoreActivity : BaseActivity(), SmsRestoreView {

    private lateinit var scope: Scope

    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar
    @BindView(R.id.sms_recycler)
    internal lateinit var smsRecycler: RecyclerView
    @Inject
    internal lateinit var adapter: SmsConversationAdapter
    @Inject
    internal lateinit var presenter: SmsRestorePresenter

    override fun onCreate(savedInstanceState: Bundle?) {

        // The scope and its module must be in place before Toothpick.inject further down resolves
        // the presenter and adapter.
        scope = Toothpick.openScopes(application,  this)
        scope.installModules(
                ActivityModule(this)
        )

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__sms_backup)
        Toothpick.inject(this, scope)
        // Binding comes after setContentView because the bound views must already exist in the
        // layout.
        ButterKnife.bind(this)

        // Attached before load so the presenter has a view to report to; the toolbar and recycler
        // are set up before results can arrive.
        presenter.attach(this)
        setSupportActionBar(toolbar)
        initToolbar()
        smsRecycler.layoutManager = LinearLayoutManager(baseContext)
        smsRecycler.adapter = adapter
        presenter.load()
        trackActivityScreen()
    }

    override fun showConversations(conversations: List<SmsConversation>) {
        // An empty adapter means this is the first fill, so the layout animation runs only then;
        // later updates just replace the data.
        if (adapter.itemCount == 0) {
            // we have yet to load the adapter with conversations, run the animation
            val animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
            smsRecycler.layoutAnimation = animation
        }
        adapter.setConversations(conversations)
    }

    override fun showSelectedAddresses(selection: List<String>) {
        adapter.setSelectedAddresses(selection)
    }

    /**
     * Finishes without setting a result, so the caller receives the default canceled result.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onDestroy() {
        presenter.detachView()
        // The presenter is detached before the scope that provided it is closed.
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    @OnClick(R.id.done_button)
    internal fun onComplete() {
        // The selection is saved before the result is set and the screen closes.
        presenter.selectConversations(adapter.getSelected())
        setResult(Activity.RESULT_OK, null)
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.select_all -> adapter.selectAll()
            R.id.select_none -> adapter.clearSelection()
            // Home goes through onBackPressed so it finishes with the same slide transition and no
            // result.
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }

        // Handled items return true so they are not passed to the superclass.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.select_menu, menu)
        // Tints the menu icons white after inflating the select-all and select-none menu.
        MenuTint.forMenu(menu).setIconColor(ContextCompat.getColor(this, R.color.white)).applyTo(this)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Shows the back arrow and keeps the current title, as the SMS backup screen does.
     */
    private fun initToolbar() = setupToolbar()
}
