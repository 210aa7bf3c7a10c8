package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.bugreport.menus.BugReportMenuClickListener
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.ui.fragments.MBFragment

/** Files a bug report (opened by shaking the device): summary, description, assignee and squad. */
class BugReporterFragment : MBFragment() {
    class Binding(val root: LinearLayout, val summary: EditText, val description: EditText, val userButton: Button, val squadButton: Button)

    lateinit var binding: Binding
    var users: List<JiraUserData> = emptyList()
    var projectsData = JiraProjectListData()
    var selectedUser: JiraUserData? = null
    var selectedProject: JiraProjectData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        binding = Binding(root, EditText(context).apply { hint = "Summary" }, EditText(context).apply { hint = "Description" },
            Button(context).apply { text = selectedUser?.displayName ?: "Assignee" },
            Button(context).apply { text = selectedProject?.name ?: "Squad" })
        listOf(binding.summary, binding.description, binding.userButton, binding.squadButton).forEach { root.addView(it) }
        binding.userButton.setOnClickListener(BugReportMenuClickListener(this, 0))
        binding.squadButton.setOnClickListener(BugReportMenuClickListener(this, 1))
        return root
    }
}
