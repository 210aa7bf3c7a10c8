/*
 * Draws a member profile in Compose from the screen's state objects. PersonScreen shows a back row
 * and then picks one of three states: the loaded person, an error with a retry that runs in a
 * coroutine, or a spinner. Person stacks the header, the details, the similarities control and the
 * follow button in one scrolling column, and it asks for supplemental data while that state is
 * Empty. personDetails lays out the bio, location, introduction, badges, tags, flex space
 * collections and events, routing taps to action classes or ClickDispatcher.
 */
package com.syrino.android.features.profile.screens

import app.gamification.composables.DeferredAction
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.toMNString
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.tag.TagComponent
import app.dispatch3.ClickDispatcher
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.launch

/** Avatar size where a person is shown inside another screen (e.g. the game center). */
@JvmField
val defaultAvatarSize: SingleAvatarSize = SingleAvatarSize.LARGE

/** A sample person for previews. */
@JvmField
val previewPerson: Person = Person(MemberData().apply {
    firstName = "Alex"
    lastName = "Doe"
    miniBio = "Community member"
})

/**
 * A member's profile screen: loading, the error with a retry, or the person ([Person]). [onClick]
 * runs when the screen's back button is tapped.
 */
@Composable
fun PersonScreen(
    id: Long,
    toolbarState: CollapsingToolbarLayoutState?,
    personState: PersonState,
    supplementalDataState: SupplementalDataState,
    similaritiesState: SimilaritiesState?,
    followButtonState: FollowButtonState,
    enabled: Boolean,
    scrollState: ScrollState,
    onClick: () -> Unit,
) {
    // The remembered scope survives recomposition and is cancelled when PersonScreen leaves
    // composition, so a pending retry stops with the screen.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onClick) { Text("Back") }
            if (personState is PersonState.Success && toolbarState != null) {
                // The title animates in only after the content has scrolled (scroll value above
                // 0), and only for a loaded person with a toolbar state; at the top it animates
                // out.
                AnimatedVisibility(scrollState.value > 0) { with(PersonTitleContent(personState, toolbarState.toolbarState)) { invoke() } }
            }
        }
        // Any state other than Success or Error, such as loading, falls through to the centred
        // progress indicator.
        when (personState) {
            is PersonState.Success -> Person(scrollState, personState, supplementalDataState, similaritiesState, followButtonState, enabled)
            is PersonState.Error -> {
                // A null error message shows as empty text.
                Text(personState.error.message.orEmpty(), Modifier.padding(16.dp))
                TextButton(onClick = { scope.launch { personState.onRetry() } }) { Text("Retry") }
            }
            else -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).padding(16.dp))
        }
    }
}

/** The loaded person: header, details, and the similarities once asked for. */
@Composable
fun Person(
    scrollState: ScrollState,
    success: PersonState.Success,
    supplementalDataState: SupplementalDataState,
    similaritiesState: SimilaritiesState?,
    followButtonState: FollowButtonState,
    enabled: Boolean,
) {
    // This scrollState is the one PersonScreen reads to decide whether to show the toolbar title,
    // so both must get the same instance.
    Column(
        Modifier.fillMaxWidth().verticalScroll(scrollState).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        PersonContent(success)
        PersonSection(success)
        // A null state draws nothing, Empty offers a button that triggers the fetch, and Success
        // shows the returned text.
        when (similaritiesState) {
            is SimilaritiesState.Success -> Text(similaritiesState.similarities)
            is SimilaritiesState.Empty -> TextButton(onClick = similaritiesState.onFetch, enabled = enabled) { Text("Show similarities") }
            null -> Unit
        }
        // This is called from composition, not from a click, so every recomposition that still
        // sees Empty calls onFetch again until the state moves on.
        if (supplementalDataState is SupplementalDataState.Empty) supplementalDataState.onFetch()
        // All three conditions must hold: the state says not following, the person is someone
        // else, and the current user's own record has no follow of this id.
        if (followButtonState is FollowButtonState.NotFollowing && !success.person.isCurrentUser && !User.current().hasFollowedMember(success.person.id)) {
            Button(onClick = followButtonState.onFollow, enabled = enabled) { Text("Follow") }
        }
    }
}

/** The header of the loaded person, with the edit button on the user's own profile. */
@Composable
fun PersonContent(success: PersonState.Success) {
    personHeader(success.person)
    if (success.person.isCurrentUser) {
        // The same action class is used with index 0 here and index 3 for the location tap in
        // PersonSection; it is cast to a plain function type for onClick.
        Button(onClick = PersonEditClickAction(success, 0) as () -> Unit) { Text("Edit profile") }
    }
}

/** The details of the loaded person. */
@Composable
fun PersonSection(success: PersonState.Success) =
    personDetails(success.person, PersonEditClickAction(success, 3).takeIf { success.person.isCurrentUser } as (() -> Unit)?)

@Composable
fun personAvatar(person: Person) {
    // The full name doubles as the image's content description.
    val image = UrlImage(person.avatarUrl, ImageScale.CROP, contentDescription = person.fullName.toMNString())
    // The size comes from defaultAvatarSize, so changing that value resizes every avatar drawn
    // through this function.
    SingleAvatarComponent(SingleAvatarModel(ImageModel(image)), BasicSingleAvatarStyle(defaultAvatarSize))
}

/** Avatar and name of [person]. */
@Composable
fun personHeader(person: Person) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
        personAvatar(person)
        Text(person.fullName, style = MaterialTheme.typography.headlineSmall)
    }
}

/**
 * Mini bio, location and introduction of [person], where given; the badges, ambassador level,
 * referrer, flex spaces by collection and events.
 */
@Composable
fun personDetails(person: Person) = personDetails(person, null)

/** As above; a tap on the location runs [onLocationClick] (on the user's own profile: the editor at the location). */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun personDetails(person: Person, onLocationClick: (() -> Unit)?) {
    // One scope is shared by the badge bar, the see-more actions and the flex space tags, so their
    // coroutines stop when this composable leaves composition.
    val scope = rememberCoroutineScope()
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (person.miniBio.isNotBlank()) Text(person.miniBio)
        // The location is clickable only when a handler is passed; otherwise a plain Modifier is
        // used.
        if (person.location.isNotBlank()) Text(person.location, onLocationClick?.let { Modifier.clickable(onClick = it) } ?: Modifier, style = MaterialTheme.typography.bodySmall)
        if (person.introduction.isNotBlank()) Text(person.introduction)
        // A missing or empty badge field skips the whole badge bar.
        person.badgeCustomField?.takeIf { !it.isEmpty() }?.let { field ->
            val badges = field.items.take(15).map {
                BadgeBarItemModel(it.id, SingleAvatarModel(ImageModel(UrlImage(it.avatarURL, contentDescription = it.title.toMNString()))))
            }
            // At most 15 badges are drawn, and the flag is true when the field reports more than
            // 15 in total. For example, a total of 20 gives 15 badges and true, while a total of
            // 15 gives 15 badges and false.
            PersonBadgeBarContent(BadgeBarModel(TextModel(MNString.fromStringRes(R.string.interests)), badges, field.totalCount > 15), scope, person)()
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (!person.getAmbassadorLevel().isEmpty()) AmbassadorLevelTagContent(person).invoke(currentComposer, 0)
            // A referrer whose id is 0 counts as none and gets no tag.
            person.referredByUser?.takeIf { it.id != 0L }?.let { MemberTagSlot(it) }
        }
        // Each collection key gets its own titled flow, named from the network's collection name
        // for that key; its see-more runs a DeferredAction built from the key.
        person.mideTecMap.forEach { (key, spaces) ->
            FlowRowWithTitle(Network.current().getFlexSpaceCollectionName(key).toMNString(), Modifier, spaces, {
                // A tag tap hands a Tag, built from the space's id and name, to ClickDispatcher.
                TagComponent(TagModel(TagSize.Large, text = it.name.toMNString())) { ClickDispatcher(Tag(it.id, it.name.toMNString()), 23).onClick(null) }
            }, DeferredAction(scope, key.toLong(), 2))
            // For each key, the flex space tags are built and drawn right after that collection's
            // section.
            FlexSpaceTagContent(person, key.toLong(), scope)()
        }
        with(PersonEventsContent(person)) { invoke() }
    }
}
