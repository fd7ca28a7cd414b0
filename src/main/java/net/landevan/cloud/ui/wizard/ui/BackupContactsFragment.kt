/*
 * Wizard page with one checkbox that is mirrored into
 * CloudPreferenceManager.backupContactsImmediately. onCreate opens a Toothpick scope under the
 * application and injects the manager, and onCreateView binds the checkbox. onViewCreated copies
 * the checkbox state into the preference and keeps it in step from then on, and onDestroy closes
 * the scope.
 */
package net.landevan.cloud.ui.wizard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import javax.inject.Inject
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule
import net.landevan.cloud.R
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class BackupContactsFragment : Fragment() {

    @BindView(R.id.wizard_contacts__checkbox)
    lateinit var backupContactsCheckBox : CheckBox

    @Inject
    internal lateinit var preferenceManager: CloudPreferenceManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ButterKnife fills backupContactsCheckBox here, so touching that lateinit field before
        // this point throws.
        return inflater.inflate(R.layout.fragment__wizard_backup_contacts, container, false).apply { ButterKnife.bind(this@BackupContactsFragment, this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val application = activity?.application ?: failUnexpected("couldn't get application context")
        // Inside this call the scope is opened first, then super.onCreate runs, then the activity
        // module is installed, and only then is the fragment injected. This means the manager is
        // ready before any view callback uses it.
        Toothpick.inject(this, Toothpick.openScopes(application, this).also {
            super.onCreate(savedInstanceState)
            it.installModules(SmoothieActivityModule(activity))
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Writes the checkbox's current state at once, so the preference matches the screen even
        // if the user never taps it.
        preferenceManager.backupContactsImmediately = backupContactsCheckBox.isChecked
        backupContactsCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> preferenceManager.backupContactsImmediately = isChecked }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Toothpick.closeScope(this)
    }

    companion object {
        fun newInstance() : BackupContactsFragment {
            return BackupContactsFragment()
        }
    }



}
