/*
 * Supplies the wizard's four step pages in a fixed order: welcome, auto backup, backup preferences
 * and backup contacts; WizardActivity uses the count to detect the final page.
 */
package net.landevan.cloud.ui.wizard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import net.landevan.cloud.ui.wizard.ui.BackupContactsFragment
import net.landevan.cloud.ui.wizard.wizard.ui.AutoBackupFragment
import net.landevan.cloud.ui.wizard.wizard.ui.BackupPreferencesFragment
import net.landevan.cloud.ui.wizard.wizard.ui.WelcomeFragment

class WizardPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Every position from 3 up falls to the contacts page, while getCount keeps the pager
        // within 0..3.
        return when (position) {
            0 -> WelcomeFragment.newInstance()
            1 -> AutoBackupFragment.newInstance()
            2 -> BackupPreferencesFragment.newInstance()
            else -> BackupContactsFragment.newInstance()
        }
    }

    /**
     * This count must match the cases in getItem, because WizardActivity treats count - 1 as the
     * Finish page.
     */
    override fun getCount(): Int = 4
}
