/*
 * Shows each private profile question with its options as checkboxes and a Save button, in a
 * Compose list inside a popup. All state lives in the view model: fields, busyState and the
 * options and picked maps. Taps on an option row or its checkbox go to model.pick, and Save goes
 * to model.save. The view model is built by the factory that DeferredFragmentAction 13 returns. It
 * is loaded when the view is created while it has no fields yet.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.actions.ActionDispatcher
import app.dispatch3.DeferredFragmentAction
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.ui.fragments.MBFragment

/** Settings of the member's private responses: answers to the profile questions only hosts see, picked among each question's options. */
class SettingsPrivateResponsesFragment : MBFragment() {
    /**
     * viewModels scopes the model to this fragment, so loaded fields outlive a recreated view. The
     * factory lambda runs only when the lazy property first needs a model.
     */
    val model: SettingsPrivateResponsesFragmentModel by viewModels { DeferredFragmentAction(13).invoke() as ViewModelProvider.Factory }

    override fun isPopupNavigation(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Skips loading when fields already hold questions, as after the view is recreated. If an
        // earlier load gave an empty list, every new view starts another load.
        if (model.fields.value.isEmpty()) model.load()
        return ComposeView(inflater.context).apply {
            setContent {
                MNTheme {
                    Surface {
                        // collectAsState recomposes the list when either flow emits. options and
                        // picked are snapshot state maps, so reading them here recomposes on their
                        // changes too.
                        val fields by model.fields.collectAsState()
                        val busy by model.busyState.collectAsState()
                        LazyColumn {
                            ActionDispatcher(12).invoke(this)
                            item {
                                Row(Modifier.padding(16.dp)) {
                                    ComposableSingletonsSettingsPrivateResponsesFragment.lambda_1(this, currentComposer, 0)
                                }
                            }
                            // One item: every question shows with its options whatever the height.
                            item {
                                Column {
                                    fields.forEach { field ->
                                        Row(Modifier.padding(16.dp, 8.dp)) { Text(field.title, Modifier.weight(1f)); ComposableSingletonsSettingsPrivateResponsesFragment.lambda_2(this, currentComposer, 0) }
                                        // Options load per question after the fields arrive. A
                                        // question whose options have not come yet shows only its
                                        // title row until options[field.id] is set.
                                        model.options[field.id].orEmpty().forEach { option ->
                                            Row(Modifier.fillMaxWidth().clickable { model.pick(field, option.id) }.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                                                // The row and its checkbox call the same pick, so a
                                                // tap anywhere on the row toggles the option.
                                                Checkbox(option.id in model.picked[field.id].orEmpty(), { model.pick(field, option.id) })
                                                Text(option.title)
                                            }
                                        }
                                    }
                                    // Disabled while busyState is true, so another tap cannot
                                    // start a second save before the first ends.
                                    Button(model::save, Modifier.padding(16.dp), enabled = !busy) { Text("Save") }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object
}
