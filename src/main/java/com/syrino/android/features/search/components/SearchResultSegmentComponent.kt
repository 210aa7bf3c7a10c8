/*
 * Shows a segment search hit through Compose, inside a view-based BaseComponent. The component
 * inflates compose_view_layout, gets its binding from LambdaDispatcher kind 9, and gives the
 * ComposeView a composable lambda wrapped around SearchResultSegmentLayout. The top-level
 * SearchResultSegmentComponent function draws the row itself from a SearchResultSegmentModel and
 * an onClick callback. Only badge segments get an avatar.
 */
package com.syrino.android.features.search.components

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dispatch3.LambdaDispatcher
import app.dispatch3.SearchResultSegmentLayout
import com.syrino.android.R
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A segment search result, drawn with Compose ([SearchResultSegmentLayout]); a tap opens the segment's members. */
class SearchResultSegmentComponent(model: SearchResultSegmentModelAdapter) :
    BaseComponent<SearchResultSegmentComponent, SearchResultSegmentModelAdapter>(model) {

    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    @Suppress("UNCHECKED_CAST")
    override fun onInitializeLayout(view: View) {
        val binding = LambdaDispatcher(this, 9).invoke() as ComposeViewLayoutBinding
        // The wrapped lambda is cast unchecked to a no-argument composable, which is why the
        // Suppress annotation above is there. setContent runs once per layout initialisation.
        binding.composeView.setContent(composableLambdaInstance(486225824, true, SearchResultSegmentLayout(this)) as @Composable () -> Unit)
    }
}

/** The segment row: the badge picture when it has one, then title, field name and member count. */
@Composable
fun SearchResultSegmentComponent(model: SearchResultSegmentModel, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clickable comes before padding in the modifier chain, so the whole row, padding included,
    // responds to taps.
    Row(
        modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only BadgeSegmentModel carries an avatar. Member category segments start directly with
        // the text column.
        if (model is SearchResultSegmentModel.BadgeSegmentModel) SingleAvatarComponent(model.avatar)
        // The three text lines stack in the order title, custom field name, member count.
        Column {
            TextComponent(model.title)
            TextComponent(model.customFieldName)
            TextComponent(model.memberCount)
        }
    }
}
