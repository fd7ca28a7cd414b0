/*
 * Shows a list of applications, each with a switch, and lets the user change whether each one is
 * excluded. The activity builds a Toothpick scope chain, injects the presenter from it and wires
 * the adapter. It then attaches itself and asks the presenter to load; the presenter reads the
 * store and calls back showApplications, which fills the adapter. Switch toggles go from the
 * adapter's callback to presenter.toggleApplication.
 */
package net.landevan.cloud.ui.preferences.includefolders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import javax.inject.Inject
import javax.inject.Scope
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedApplication
import toothpick.Toothpick

class IncludeContentActivity : BaseActivity(), IncludeContentView{
    @Inject lateinit var presenter: IncludeContentPresenter

    lateinit var scope: toothpick.Scope
    @BindView(R.id.exclude_content__application_list) lateinit var applicationList: RecyclerView
    @BindView(R.id.exclude_content__toolbar) lateinit var toolbar: Toolbar

    lateinit var includeContentAdapter: IncludeContentAdapter

    override fun showApplications(data: List<ExcludedApplication>) {
        includeContentAdapter.setData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter bindings live in their own scope so they survive configuration changes
        Toothpick.openScope(IncludeContentActivity.PRESENTER_SCOPE).installModules(IncludeContentModule())
        // The presenter scope is opened last in the chain, so injecting from it sees the
        // application, activity and presenter bindings.
        scope = Toothpick.openScopes(application, this, IncludeContentActivity.PRESENTER_SCOPE)

        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
        setContentView(R.layout.activity__exclude_content)
        ButterKnife.bind(this)
        // The adapter must exist before loadApplications runs, because showApplications writes to
        // this lateinit field and would throw if called earlier.
        includeContentAdapter = IncludeContentAdapter(statusChangeListener = {
            presenter.toggleApplication(it)
        })
        setSupportActionBar(toolbar)
        setupToolbar(R.string.exclude_content__title)
        applicationList.layoutManager = LinearLayoutManager(this)
        applicationList.adapter = includeContentAdapter
        // attachView comes first because loadApplications reports straight back to the view.
        presenter.attachView(this)
        presenter.loadApplications()
    }

    override fun onDestroy() {
        presenter.detachView()
        // Only a finishing activity drops the presenter scope; the activity's own scope is closed
        // every time.
        if (isFinishing) {
            Toothpick.closeScope(PRESENTER_SCOPE)
        }
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Scope annotation whose class serves as the key of the presenter scope.
     */
    @Scope
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter

    companion object {
        val PRESENTER_SCOPE: Class<*> = IncludeContentActivity.Presenter::class.java

        fun start(context: Context){
            context.startActivity(Intent(context, IncludeContentActivity::class.java))
        }
    }
}
