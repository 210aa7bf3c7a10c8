// Stands in for the Jira service the bug reporter (opened by shaking the device) files into, reached
// through the app's server: its projects (squads), its users (assignees), and the issues filed, which
// BackendState.jiraIssues holds.
package com.syrino.android.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Answers Jira project, user and issue-create requests from fixed projects and BackendState,
 * requiring a known project key and a non-blank summary. Unlike Jira, which numbers keys per
 * project and returns only id, key and self on create, keys here count every issue filed (after
 * one APP issue, a WEB issue becomes WEB-2) and the response echoes the fields.
 */
class JiraStore(private val state: BackendState) : Store {

    private val projects = listOf(Triple("10000", "APP", "Mobile Squad"), Triple("10001", "WEB", "Web Squad"))
        .map { (id, key, name) -> JsonObject().apply { addProperty("id", id); addProperty("key", key); addProperty("name", name) } }

    override fun route(request: Request): Response? {
        if (request.path.firstOrNull() != "jira") return null
        state.userOf(request)
        return when (request.method + " " + request.path.drop(1).joinToString("/")) {
            "GET projects" -> state.ok(JsonObject().apply { add("values", JsonArray().also { a -> projects.forEach { a.add(it) } }) })
            "GET users" -> state.ok(JsonArray().also { a ->
                state.users.values.filter { it.string("role") != "member" }.forEach { u ->
                    a.add(JsonObject().apply {
                        addProperty("accountId", "acc-" + u.long("id"))
                        addProperty("displayName", u.string("name"))
                        addProperty("emailAddress", u.string("email"))
                    })
                }
            })
            "POST issues" -> {
                val fields = request.body.getAsJsonObject("fields") ?: throw HttpError(400, "fields are needed")
                val key = fields.getAsJsonObject("project")?.string("key")
                if (projects.none { it.string("key") == key }) throw HttpError(400, "Unknown project $key")
                if (fields.string("summary").isBlank()) throw HttpError(400, "A summary is needed")
                val issue = JsonObject().apply {
                    addProperty("id", state.nextId().toString())
                    addProperty("key", "$key-" + (state.jiraIssues.size + 1))
                    add("fields", fields)
                }
                state.jiraIssues += issue
                Response(201, issue)
            }
            else -> throw HttpError(404, "No Jira route for ${request.method} ${request.path.joinToString("/")}")
        }
    }
}
