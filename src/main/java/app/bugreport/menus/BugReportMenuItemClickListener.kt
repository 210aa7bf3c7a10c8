package app.bugreport.menus

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

/**
 * Picks in the bug reporter's popups; item ids are list positions. Mode 2 picks the Jira user the
 * report is assigned to, any other mode the project (squad) it is filed in.
 */
class BugReportMenuItemClickListener(
    private val fragment: BugReporterFragment,
    private val mode: Int
) : PopupMenu.OnMenuItemClickListener
{
    override fun onMenuItemClick(item: MenuItem): Boolean
    {
        when (this.mode)
        {
            2 -> {
                val user = this.fragment.users[item.itemId]
                this.fragment.selectedUser = user
                this.fragment.binding.userButton.text = user.displayName
            }
            else -> {
                val project = this.fragment.projectsData.projects[item.itemId]
                this.fragment.selectedProject = project
                this.fragment.binding.squadButton.text = project.name
            }
        }
        return true
    }
}
