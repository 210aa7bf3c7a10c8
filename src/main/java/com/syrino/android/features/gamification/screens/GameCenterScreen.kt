/*
 * Builds a scrolling game center screen from two load states: a person header and, below it,
 * supplemental cards followed by a horizontal row of gifts. GameCenterScreen picks, for each
 * state, between a shimmer placeholder, an error log and the render composables. When the person
 * state is Empty, it also asks its caller to load the person. Until the person succeeds, the
 * supplemental slot follows the person's own state, mapped through supplementalState, so
 * supplemental content never draws without a loaded person. Each gift item pairs one of the
 * person's gift counts with the gift definition that has the same id.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.dispatch3.LambdaDispatcher2

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.GameCenterScreenModel
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.shimmerBrush
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import timber.log.Timber

/**
 * Root composable of the screen. The caller owns both states and redraws the screen as they
 * change. This function only reads the states, except for two triggers:
 * gameCenterSupportActionRequested, and the onFetch carried by an Empty supplemental state.
 */
@Composable
fun GameCenterScreen(
    model: GameCenterScreenModel,
    overlay: (@Composable () -> Unit)? = null,
    padding: PaddingValues = PaddingValues(0.dp),
    personState: PersonState,
    supplementalDataState: SupplementalDataState,
    gameCenterSupportActionRequested: () -> Unit = {},
){
    // The outer padding comes before verticalScroll, so it stays fixed. The horizontal spacing200
    // comes after it, so it scrolls with the content.
    val spaces = MNTheme.spaces
    Column(
        modifier = Modifier
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = spaces.spacing200),
        verticalArrangement = Arrangement.spacedBy(spaces.spacing100),
    ){
        // The overlay is the first child of the scrolling column, so it scrolls away with the
        // content rather than floating above it.
        overlay?.invoke()
        when(personState){
            is PersonState.Empty -> {
                LoadingPersonShimmer()
                // The effect is keyed on model.personId. It fires when the Empty branch first
                // enters composition, and again if the id changes while the person is still Empty.
                val personId = model.personId
                // Request the person once per person id
                LaunchedEffect(personId) {
                    gameCenterSupportActionRequested()
                }
            }
            is PersonState.Error -> Timber.e(personState.error)
            is PersonState.Loading -> LoadingPersonShimmer()
            is PersonState.Success -> PersonRender(personState.person)
        }

        // Until the person is Success, this slot follows the person's state (supplementalState), so
        // a failed person leaves it empty, not shimmering. Supplemental content draws only when the
        // person is also Success.
        when(val state = if (personState is PersonState.Success) supplementalDataState else supplementalState(personState)){
            is SupplementalDataState.Empty -> {
                // Both the shimmer and the real render take model.shouldShowStreaks, so the
                // placeholder has as many cards as the content that replaces it.
                LoadingSupplementalDataShimmer(model.shouldShowStreaks)
                // onFetch is called during composition, not in an effect, so it runs on every
                // recomposition in which the state is Empty. When the person is not Success, the
                // mapped Empty carries a no-op lambda, so nothing is fetched.
                state.onFetch.invoke()
            }
            is SupplementalDataState.Error -> Timber.e(state.error)
            is SupplementalDataState.Loading -> LoadingSupplementalDataShimmer(model.shouldShowStreaks)
            is SupplementalDataState.Success -> {
                (personState as? PersonState.Success) ?.person ?. let {
                    // The cast to Success holds on every path that reaches here. Supplemental
                    // Success is only read from supplementalDataState when the person is Success,
                    // and supplementalState returns Success only for a Success person. This Row
                    // and the gift row are emitted into the parent column and spaced by its
                    // spacing100.
                    SupplementalDataRender(
                        it,
                        model.shouldShowStreaks,
                        model.giftDefinitionList
                    )
                }
            }
        }

    }
}

private val giftDefinitionsList = listOf(
    GiftDefinitionData().apply { id = 1; name = "Gift 1"; avatarUrl = "https://www.example.com/gift1.jpg" },
    GiftDefinitionData().apply { id = 2; name = "Gift 2"; avatarUrl = "https://www.example.com/gift2.jpg" },
    GiftDefinitionData().apply { id = 3; name = "Gift 3"; avatarUrl = "https://www.example.com/gift3.jpg" },
    GiftDefinitionData().apply { id = 4; name = "Gift 4"; avatarUrl = "https://www.example.com/gift4.jpg" },
    GiftDefinitionData().apply { id = 5; name = "Gift 5"; avatarUrl = "https://www.example.com/gift5.jpg" }
)

// Helper data - mapping gift definition IDs to counts
@JvmField
val giftCountByDefinitionId = mapOf(
    1L to 2,  // Gift 1 count: 2
    2L to 3,  // Gift 2 count: 3
    3L to 1,  // Gift 3 count: 1
    4L to 2,  // Gift 4 count: 2
    5L to 10  // Gift 5 count: 10
)

/**
 * Mirrors a person state that has not succeeded into a supplemental state. For example, person
 * Loading gives supplemental Loading, which shows the shimmer. Person Error gives supplemental
 * Error wrapping the same error, so that error is logged by both branches. Person Empty gives an
 * Empty whose onFetch does nothing.
 */
private fun supplementalState(personState: PersonState): SupplementalDataState =
    when (personState) {
        is PersonState.Loading -> SupplementalDataState.Loading
        is PersonState.Empty -> SupplementalDataState.Empty(onFetch = {})
        is PersonState.Error -> SupplementalDataState.Error(personState.error) {}
        is PersonState.Success -> SupplementalDataState.Success
    }

/**
 * Lays out the person's gift items in a horizontal lazy row, with spacing150 between items. The
 * items are added by invoking LambdaDispatcher2 on the row's list scope.
 */
@Composable
private fun GiftsRenderer(
    person: Person,
    giftDefinitionList: List<GiftDefinitionData>
) {
    val spaceString = MNTheme.spaces.spacing150
    LazyRow(horizontalArrangement = Arrangement.spacedBy(spaceString)){
        // One item per key of the person's gift counts (LambdaDispatcher2 6).
        LambdaDispatcher2(person, giftDefinitionList, 6).invoke(this)
    }
}

/**
 * One gift of [person]: the avatar of the definition [giftId] with a count badge and its name
 * under it. Ids with no matching definition in [definitions] render nothing.
 */
@Composable
fun GiftsItemContent(giftId: Long, definitions: List<*>, person: Person) {
    // The list arrives untyped, so only GiftDefinitionData entries are kept. When several
    // definitions share an id, firstOrNull uses the first one.
    val giftDefinitionList = definitions.filterIsInstance<GiftDefinitionData>()
    giftDefinitionList.firstOrNull { it.id == giftId }?.let { giftDefinitionData ->
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            Box {
                SingleAvatarComponent(
                    SingleAvatarModel(ImageModel.simpleAvatarImageModel(giftDefinitionData.avatarUrl)),
                    BasicSingleAvatarStyle()
                )
                // Gift count badge in the avatar's bottom end corner
                val badgeShape = MNTheme.shapes.extraLarge
                // The badge Row is aligned to the Box's bottom end, so it overlaps the avatar
                // corner rather than sitting beside it. The background is painted in the same
                // shape that the clip uses.
                Row(
                    modifier = Modifier
                        .background(MNTheme.colors.theme.headerColor, badgeShape)
                        .clip(badgeShape)
                        .align(Alignment.BottomEnd),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The badge text is the count stored under giftId in the person's gamification
                    // summary, turned into text with toString.
                    TextComponent(
                        model = TextModel(
                            text = MNString.fromString(
                                person.gamificationSummary.giftCountByDefinitionId[giftId].toString()
                            ),
                            color = MNTheme.colors.textOnHeaderTheme,
                            maxLines = 1
                        ),
                        style = MNTheme.newTypography.labelLargeBold,
                        modifier = Modifier.padding(
                            vertical = MNTheme.spaces.spacing050,
                            horizontal = MNTheme.spaces.spacing100
                        )
                    )
                }
            }

            VerticalSpacer100()

            // The gift name sits below the avatar and spacer, limited to one line in labelSmall.
            TextComponent(
                model = TextModel(
                    text = MNString.fromString(giftDefinitionData.name),
                    color = MNTheme.colors.textPrimary,
                    maxLines = 1
                ),
                style = MNTheme.newTypography.labelSmall
            )
        }
    }
}

/**
 * Placeholder with the same outline as PersonRender: the same vertical padding, avatar diameter
 * and spacers. This keeps the header from shifting when the loaded person replaces it.
 */
@Composable
private fun LoadingPersonShimmer(){
    val context = MNTheme

    Row(
        modifier = Modifier.padding(vertical = context.spaces.spacing150),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ){
        Box(
            modifier = Modifier
                .size(BasicSingleAvatarStyle().size.diameter)
                .background(shimmerBrush(), CircleShape)
        )
        HorizontalSpacer150()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            // Each bar is as tall as its text style's font size, with the sp number reused as dp.
            // For example, a 20.sp heading3 gives a 20.dp bar. The bars stand in for the name and
            // the label in PersonRender.
            Box(
                modifier = Modifier
                    .height(context.newTypography.heading3.style.fontSize.value.dp)
                    .fillMaxWidth()
                    .background(shimmerBrush())
            )
            VerticalSpacer050()
            Box(
                modifier = Modifier
                    .height(context.newTypography.labelMedium.style.fontSize.value.dp)
                    .fillMaxWidth()
                    .background(shimmerBrush())
            )
        }
    }
}

@Composable
fun LoadingSupplementalDataShimmer(shouldShowStreaks: Boolean){
    val context = MNTheme
    // Fixed height in dp that both shimmer cards use.
    val contentHeight = 62

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(context.spaces.spacing100),
        verticalAlignment = Alignment.Top,
    ){
        // weight(1f) on each box splits the row equally. With streaks, each box gets half the
        // width left after the spacing100 gap; without streaks, one box fills the row.
        Box(
            modifier = Modifier
                .height(contentHeight.dp)
                .weight(1f)
                .background(shimmerBrush(), context.shapes.large)
        )
        if (shouldShowStreaks){
            Box(
                modifier = Modifier
                    .height(contentHeight.dp)
                    .weight(1f)
                    .background(shimmerBrush(), context.shapes.large)
            )
        }
    }
}

/**
 * Person header: the avatar, then the full name in heading3 over the me_label string in
 * labelMedium. The label is given an empty click handler.
 */
@Composable
fun PersonRender(
    person: Person
) {
    val avatarStyle = BasicSingleAvatarStyle()
    val context = MNTheme


    Row(
        modifier = Modifier.padding(vertical = context.spaces.spacing150),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        SingleAvatarComponent(
            model = SingleAvatarModel(ImageModel.simpleAvatarImageModel(person.avatarUrl)),
            style = avatarStyle,
            modifier = Modifier
        )

        HorizontalSpacer150()
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            TextComponent(
                model = TextModel(
                    text = MNString.fromString(person.fullName),
                    color = context.colors.textPrimary,
                    maxLines = 1
                ),
                style = context.newTypography.heading3
            )

            VerticalSpacer050()

            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.me_label),
                    color = context.colors.textTertiary,
                    maxLines = 1
                ),
                style = context.newTypography.labelMedium,
                onClick = {}
            )
        }
    }
}

/**
 * Draws one or two equal-width bordered cards in a row, then the gift row. The second card appears
 * only when shouldShowStreaks is true, and it shows PersonRender for the same person.
 */
@Composable
fun SupplementalDataRender(
    person: Person,
    shouldShowStreaks: Boolean,
    giftDefinitionList: List<GiftDefinitionData>
) {
    val context = MNTheme
    val borderWidth = 1.dp
    val borderColor = context.colors.border

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(context.spaces.spacing100),
        verticalAlignment = Alignment.Top
    ){

        Card(
            modifier = Modifier.weight(1f),
            shape = context.shapes.large,
            backgroundColor = context.colors.fill,
            border = BorderStroke(
            borderWidth, borderColor
        )
        ){
            // The call builds a composable lambda from the person, and the trailing parentheses
            // invoke it inside the card.
            app.gamification.composables.SupplementalDataRender(person)()
        }
        if (shouldShowStreaks){
            Card(
                modifier = Modifier.weight(1f),
                shape = context.shapes.large,
                backgroundColor = context.colors.fill,
                border = BorderStroke(
                    borderWidth,
                    borderColor
                )
            ){
                PersonRender(person)
            }
        }
    }
    // Gift section

    GiftsRenderer(person = person, giftDefinitionList = giftDefinitionList)
}

/**
 * Both states are Loading, so the preview shows the two shimmers. It neither calls
 * gameCenterSupportActionRequested nor triggers any onFetch.
 */
@Composable
fun GameCenterScreenPreview() {
    GameCenterScreen(GameCenterScreenModel(1L), personState = PersonState.Loading, supplementalDataState = SupplementalDataState.Loading)
}
