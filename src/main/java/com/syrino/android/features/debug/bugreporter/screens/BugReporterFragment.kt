/*
 * Builds the bug reporter's form in code and files it over the network. onCreateView lays out a
 * vertical column with the summary and description fields and three buttons. It then starts two
 * requests whose results fill projectsData and users. The assignee and squad buttons pass their
 * taps to BugReportMenuClickListener with indices 0 and 1. file() reads selectedProject,
 * selectedUser and the two fields, so whatever sets those selections has to run before the file
 * button is tapped.
 */
package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import app.actions.SwitchedConsumer
import app.bugreport.menus.BugReportMenuClickListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.fragments.MBFragment

/** Files a bug report (opened by shaking the device): summary, description, assignee and squad. */
class BugReporterFragment : MBFragment() {
    /**
     * Holds the views built in onCreateView; binding is lateinit and is only set there, so reading
     * it before the view exists throws.
     */
    class Binding(val root: LinearLayout, val summary: EditText, val description: EditText, val userButton: Button, val squadButton: Button, val fileButton: Button)

    lateinit var binding: Binding
    var users: List<JiraUserData> = emptyList()
    var projectsData = JiraProjectListData()
    var selectedUser: JiraUserData? = null
    var selectedProject: JiraProjectData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The button labels come from the selections at the moment the view is created; with
        // nothing chosen they read "Assignee" and "Squad".
        binding = Binding(root, EditText(context).apply { hint = "Summary" }, EditText(context).apply { hint = "Description" },
            Button(context).apply { text = selectedUser?.displayName ?: "Assignee" },
            Button(context).apply { text = selectedProject?.name ?: "Squad" }, Button(context).apply { text = "File report" })
        // Children are added in this order, which is their top-to-bottom order in the column.
        listOf(binding.summary, binding.description, binding.userButton, binding.squadButton, binding.fileButton).forEach { root.addView(it) }
        binding.userButton.setOnClickListener(BugReportMenuClickListener(this, 0))
        binding.squadButton.setOnClickListener(BugReportMenuClickListener(this, 1))
        binding.fileButton.setOnClickListener { file() }
        // The same error consumer instance is passed to both requests below.
        val onError = SwitchedConsumer(14, app.dispatch7.ResultConsumer(28))
        // The result is cast to JiraProjectListData; a result of any other type throws
        // ClassCastException inside the consumer.
        NetworkPresenter.getJiraProjects(this, SwitchedConsumer(12, MNConsumer { projectsData = it as JiraProjectListData }), onError)
        @Suppress("UNCHECKED_CAST")
        NetworkPresenter.getJiraUsers(this, SwitchedConsumer(13, MNConsumer { users = it as List<JiraUserData> }), onError)
        return root
    }

    /** Files the report in the chosen squad, then closes the reporter. */
    private fun file() {
        // Copied to a local so the null check below smart-casts it for the call.
        val project = selectedProject
        val summary = binding.summary.text.toString().trim()
        // The summary is checked after trimming, so "   " counts as empty; the description may be
        // empty.
        if (project == null || summary.isEmpty()) {
            Toast.makeText(viewContext, "Choose a squad and write a summary", Toast.LENGTH_SHORT).show()
            return
        }
        // Disabled while the request runs. Only the error consumer turns it back on, since success
        // closes the view.
        binding.fileButton.isEnabled = false
        NetworkPresenter.fileBugReport(this, project, selectedUser, summary, binding.description.text.toString(), { closeView(this) },
            SwitchedConsumer(14, MNConsumer { binding.fileButton.isEnabled = true; DialogUtil.showError(it as CommandError) }))
    }
}
