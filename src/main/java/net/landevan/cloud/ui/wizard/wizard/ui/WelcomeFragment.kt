/*
 * Shows the wizard's welcome screen, with the app name formatted into its header. `onCreate` opens
 * a Toothpick scope keyed to this fragment under the application scope, installs the activity
 * module into it and injects the fragment. `onDestroy` closes that same scope. The ButterKnife
 * binding in `onCreateView` has to run before `wizardTitle` is used, because the field is
 * `lateinit`.
 */
package net.landevan.cloud.ui.wizard.wizard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule

import net.landevan.cloud.R
import net.landevan.libcommon.checks.failUnexpected

class WelcomeFragment : Fragment() {
    @BindView(R.id.wizard_welcome__header_text)
    internal lateinit var wizardTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        val context = this.activity ?: failUnexpected("couldn't get application context")
        // The fragment instance is the key of the child scope, and `closeScope(this)` in
        // `onDestroy` looks it up by that same key.
        val graph = Toothpick.openScopes(
                context.application ?: failUnexpected("couldn't get application context"),
                this
        )
        super.onCreate(savedInstanceState)
        graph.installModules(SmoothieActivityModule(activity))
        Toothpick.inject(this, graph)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment__wizard_welcome, container, false)
        ButterKnife.bind(this, root)

        // The app name string fills the single format argument of the welcome string.
        wizardTitle.text = getString(R.string.wizard_screen__welcome_to_app, getString(R.string.app_name))

        return root
    }

    override fun onDestroy() {
        super.onDestroy()

        // This balances the `openScopes` call in `onCreate`, so the fragment's scope does not
        // outlive it.
        Toothpick.closeScope(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): WelcomeFragment {
            return WelcomeFragment()
        }
    }
}
