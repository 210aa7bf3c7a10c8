/*
 * A Compose screen for answering one custom field: its title, a loading spinner, a checkbox row
 * for each option, and a Done button. All state lives in CustomFieldsDrilldownFragmentModel, whose
 * options, selectedIds and isLoading are Compose state, so the screen recomposes when they change.
 * The view model factory comes from LambdaDispatcher. Done saves the selection on the current
 * user, delivers the field id to the requester named in the arguments if there is one, and closes
 * the popup.
 */
package com.syrino.android.features.customfields.screens

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** Picks the user's answers to one custom field; done saves them and returns the field id as the result. */
class CustomFieldsDrilldownFragment : BaseComposeFragment<CustomFieldsDrilldownFragmentModel>() {

    override val viewModel: CustomFieldsDrilldownFragmentModel by viewModels {
        // The dispatcher's result is cast unchecked; any other type throws ClassCastException when
        // the view model is first read.
        LambdaDispatcher(this, 15).invoke() as ViewModelProvider.Factory
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            Column(Modifier.fillMaxSize()) {
                // The content slot supplied by the base class is drawn above the title.
                content()
                Text(viewModel.field.title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(16.dp))
                // The spinner shows only while options load; the list below is still laid out and
                // stays empty until then.
                if (viewModel.isLoading) CircularProgressIndicator(Modifier.padding(16.dp))
                LazyColumn(Modifier.weight(1f)) {
                    items(viewModel.options) { option ->
                        Row(
                            Modifier.fillMaxWidth().clickable { viewModel.toggle(option) }.padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The checkbox's proposed value is ignored. toggle decides from the
                            // current selection, so tapping the row or the box behaves the same.
                            Checkbox(checked = option.id in viewModel.selectedIds, onCheckedChange = { viewModel.toggle(option) })
                            Text(option.title)
                        }
                    }
                }
                Button(onClick = ::onDone, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(stringResource(R.string.done))
                }
            }
        }
    }

    private fun onDone() {
        viewModel.save()
        // Without KEY_REQUEST_ID in the arguments no result is delivered, but the selection has
        // already been saved.
        arguments?.getString(FragmentNavigator.KEY_REQUEST_ID)?.let { FragmentNavigator.deliverResult(it, viewModel.field.id) }
        // The screen closes only after saving and delivering the result.
        closeView(this)
    }

    override fun isPopupNavigation() = true

    companion object {
        @JvmStatic
        fun createFor(field: CustomField): CustomFieldsDrilldownFragment = CustomFieldsDrilldownFragment().apply {
            // putSerializable accepts the field only because CustomField is Serializable.
            arguments = Bundle().apply { putSerializable("custom_field", field) }
        }
    }
}
