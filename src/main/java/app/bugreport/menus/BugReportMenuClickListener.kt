/*
 * Opens a popup menu on the bug reporter screen listing either the fragment's Jira users or its
 * Jira projects, chosen by the mode given at construction. Each item's id is its index in the
 * fragment's list. The picked item goes to BugReportMenuItemClickListener, which gets mode 2 for
 * users and mode 0 for projects.
 */
package app.bugreport.menus

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

class BugReportMenuClickListener(
    private val fragment: BugReporterFragment,
    private val mode: Int
): View.OnClickListener
{
    override fun onClick(view: View?)
    {
        // Mode 0 builds the user list anchored to the user button; every other value builds the
        // project list anchored to the squad button.
        when (this.mode)
        {
            0 -> {
                // Popup listing the Jira users, shown as "name (email)" or "name (account id)"
                val menu = PopupMenu(MBApplication.mainActivity, this.fragment.binding.userButton)
                // The popup_menu resource is inflated first, and the dynamic items are appended
                // after it.
                menu.menuInflater.inflate(R.menu.bug_report_popup, menu.menu)
                val size = this.fragment.users.size
                for (i in 0 until size)
                {
                    val user: JiraUserData = this.fragment.users[i]
                    // The item id is the list index, so the third user gets id 2; when the email
                    // is empty the account id is shown in the brackets instead.
                    menu.menu.add(0, i, 0, String.format("%s (%s)", user.displayName,
                        if (user.emailAddress.isNotEmpty()) user.emailAddress else user.accountId))
                }
                menu.setOnMenuItemClickListener(BugReportMenuItemClickListener(this.fragment, 2))
                menu.show()
            }
            else -> {
                // Popup listing the Jira projects
                val menu = PopupMenu(MBApplication.mainActivity, this.fragment.binding.squadButton)
                menu.menuInflater.inflate(R.menu.bug_report_popup, menu.menu)
                val size = this.fragment.projectsData.projects.size
                for (i in 0 until size)
                {
                    val project: JiraProjectData = this.fragment.projectsData.projects[i]
                    menu.menu.add(0, i, 0, project.name)
                }
                menu.setOnMenuItemClickListener(BugReportMenuItemClickListener(this.fragment, 0))
                menu.show()
            }
        }
    }
}
