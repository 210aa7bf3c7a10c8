/*
 * Draws the Compose profile editor from a UserState. ProfileEditScreen chooses between spinner,
 * form or nothing, and ProfileEditScreenContent lays the form's parts in one scrolling Column.
 * When the state carries a scroll target, the content also adds ProfileEditScrollToTarget. Each
 * field keeps its own remembered Compose state for display and writes every change straight into
 * the User object, so the User holds the edits rather than the screen. Pickers are opened through
 * callbacks held by UserState.Success, which also holds the state that drives the custom fields
 * and the generated introduction.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.Image
import com.syrino.android.data.contracts.PageLoadResult
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Size of the avatar at the top of the profile editor. */
@JvmField
val avatarSize: SingleAvatarSize = SingleAvatarSize.LARGE

/**
 * The profile editor for [userState]: a spinner while the user loads, the form once loaded, and
 * nothing when loading failed.
 */
@Composable
fun ProfileEditScreen(userState: UserState, scrollState: ScrollState, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize()) {
        when (userState) {
            is UserState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            is UserState.Success -> ProfileEditScreenContent(userState, scrollState)
            is UserState.Empty -> Unit
        }
    }
}

/** The form: names and mini bio, introduction with the writing helper, segment and location. */
@Composable
fun ProfileEditScreenContent(success: UserState.Success, scrollState: ScrollState) {
    val user = success.user
    // Remembered at this level, so a scroll launched from it belongs to the form and lives as long
    // as the form stays composed.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        UserHeader(user) { success.locationResultCallback() }
        UserDetails(user) { success.memberCategoryResultCallback() }
        CustomFields(success)
        IntroductionField(success)
    }
    // Composed only while the state has a scroll target. It scrolls the same scrollState that the
    // Column uses.
    success.scrollTargetState?.let { target ->
        ProfileEditScrollToTarget(scrollState, target.scrollTarget, target, coroutineScope)
    }
}

/**
 * The avatar (the picked one until saved; a tap changes it, ProfileEditActions 28), first and last
 * name and mini bio, written to [user] as typed; [onLocationClick] edits the location.
 */
@Composable
fun UserHeader(user: User, onLocationClick: () -> Unit) {
    // One modifier serves both avatar branches, so the picked bitmap and the remote avatar share
    // the size, the circle clip and the tap.
    val avatar = Modifier.size(avatarSize.diameter).clip(CircleShape).clickable(onClickLabel = "Change profile photo") { ProfileEditActions(28).invoke() }
    if (user.hasNewAvatar()) Image(user.newAvatar.asImageBitmap(), null, avatar, contentScale = ContentScale.Crop)
    else SingleAvatarComponent(SingleAvatarModel(ImageModel.simpleAvatarImageModel(user.avatarUrl)), BasicSingleAvatarStyle(avatarSize), avatar)
    // Keyed on user: a different User instance restarts all three fields from its values, while
    // recompositions with the same user keep the typed text.
    var firstName by remember(user) { mutableStateOf(user.firstName) }
    var lastName by remember(user) { mutableStateOf(user.lastName) }
    var miniBio by remember(user) { mutableStateOf(user.miniBio) }
    OutlinedTextField(
        value = firstName,
        onValueChange = { firstName = it; user.setFirstName(it) },
        modifier = Modifier.fillMaxWidth(),
    )
    OutlinedTextField(
        value = lastName,
        onValueChange = { lastName = it; user.setLastName(it) },
        modifier = Modifier.fillMaxWidth(),
    )
    OutlinedTextField(
        value = miniBio,
        onValueChange = { miniBio = it; user.setMiniBio(it) },
        label = { Text(stringResource(R.string.mini_bio_prompt)) },
        modifier = Modifier.fillMaxWidth(),
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A blank location, spaces only included, shows the location prompt instead.
        Text(
            text = user.location.ifBlank { stringResource(R.string.profile_location) },
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onLocationClick)
                .padding(vertical = 8.dp),
        )
        // ProfileEditCallbacks 1 clears the location and the state, which hides this button.
        val hasLocation = remember(user, user.location) { mutableStateOf(user.location.isNotBlank()) }
        // The state is keyed on the location as well. A location set later by the picker starts a
        // new state, so the button shows again after a clear.
        if (hasLocation.value) TextButton(onClick = ProfileEditCallbacks(user, hasLocation, 1) as () -> Unit) { Text("Clear location") }
    }
    // ProfileEditCallbacks 0 opens the cover photo dialog; the state hears whether a cover was picked.
    val coverPicked = remember(user) { mutableStateOf(user.hasNewCannedBackground()) }
    // The cover is drawn from the picked resource only while the state says one was picked. The
    // saved cover isn't drawn here.
    if (coverPicked.value) Image(painterResource(user.newCannedBackgroundRes), "New cover photo", Modifier.fillMaxWidth().height(96.dp), contentScale = ContentScale.Crop)
    TextButton(onClick = ProfileEditCallbacks(user, coverPicked, 0) as () -> Unit) { Text("Change cover photo") }
    // The personal links; ProfileEditCallbacks 2 clears them and sets the state, which hides them.
    val linksCleared = remember(user) { mutableStateOf(user.personalLinks.isNullOrEmpty()) }
    // The state starts true when the user has no links, null included, so the row isn't drawn at
    // all in that case.
    if (!linksCleared.value) Row(verticalAlignment = Alignment.CenterVertically) {
        // joinToString uses its default separator, so links a and b show as "a, b".
        Text(user.personalLinks.orEmpty().joinToString { it.url }, Modifier.weight(1f))
        TextButton(onClick = ProfileEditCallbacks(user, linksCleared, 2) as () -> Unit) { Text("Clear links") }
    }
}

/** The member's segment; [onSegmentClick] opens the member category picker. */
@Composable
fun UserDetails(user: User, onSegmentClick: () -> Unit) {
    Text(
        text = user.segmentTitle,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSegmentClick)
            .padding(vertical = 8.dp),
    )
}

/**
 * The network's public custom fields, each with the member's picks as tags (CustomFieldTagContent;
 * "+" while none is picked); a tag opens the field's options.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CustomFields(success: UserState.Success) {
    // Returns before drawing anything when the user has no custom fields object.
    val fields = success.user.customFields ?: return
    // A snapshot list keyed on fields. Reassigning it is what recomposes the form as pages arrive.
    var items by remember(fields) { mutableStateOf(fields.items.toList()) }
    LaunchedEffect(fields) {
        // Loads only when nothing was loaded yet. Each pass loads a page and copies the fields
        // again, and the loop goes on while the page result is PageLoadResult.Success, stopping at
        // the first other result. Keyed on fields, so a new fields object runs it again.
        if (items.isEmpty()) do { val page = fields.nextPageLoadStrategy.loadPage(); items = fields.items.toList() } while (page is PageLoadResult.Success)
    }
    items.forEach { field ->
        val picked = success.user.userData.selectedSegments[field.id.toString()].orEmpty()
        Text(field.title)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Example: a field with segments 1, 2 and 3 and picks [2] shows one tag, for segment
            // 2. With no picks it shows a single "+" tag built from a fresh GeneratedSegmentData.
            // CustomFieldTagContent(success, field) returns a function that draws each tag.
            field.segments.filter { it.id in picked }.ifEmpty { listOf(GeneratedSegmentData().apply { title = "+" }) }
                .forEach { CustomFieldTagContent(success, field)(Segment.from(it)) }
        }
    }
}

/** The introduction, kept in the state's text field so a generated text can be placed in it. */
@Composable
private fun IntroductionField(success: UserState.Success) {
    val fieldState = success.textFieldValues.aboutMeTextFieldValue.value
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(fieldState) {
        // Fills an empty field once with the user's introduction. Because the effect is keyed on
        // the field state, a replaced state is filled again, while a field that already holds text
        // is left alone.
        if (fieldState.text.isEmpty()) fieldState.edit { append(success.user.introductionText) }
    }
    androidx.compose.foundation.text.BasicTextField(
        state = fieldState,
        modifier = Modifier.fillMaxWidth(),
    )
    // Runs again on each text change, and writes to the user only when the text differs from the
    // stored introduction.
    LaunchedEffect(fieldState.text) { fieldState.text.toString().let { if (it != success.user.introductionText) success.user.setIntroductionText(it) } }
    // Default launches AboutMeClickSuspend in this composable's scope. Loading shows a spinner,
    // Success runs the state's own click, and Complete hides the helper.
    when (val aboutMe = success.aboutMeState) {
        is GeneratedAboutMeState.Default -> TextButton(onClick = { coroutineScope.launch(block = AboutMeClickSuspend(aboutMe)) }) {
            Text(stringResource(R.string.about_me))
        }
        is GeneratedAboutMeState.Loading -> CircularProgressIndicator()
        is GeneratedAboutMeState.Success -> TextButton(onClick = aboutMe.onClick) { Text(stringResource(R.string.about_me)) }
        is GeneratedAboutMeState.Complete -> Unit
    }
}

/**
 * Scrolls to the part of the form named by [scrollTarget] once, then reports it reached through
 * [scrollTargetState]. The form is short, so every target but None lies below the names.
 */
@Composable
fun ProfileEditScrollToTarget(
    scrollState: ScrollState,
    scrollTarget: ProfileEditScrollTarget,
    scrollTargetState: ScrollTargetState,
    coroutineScope: CoroutineScope,
) {
    LaunchedEffect(scrollTarget) {
        // Every target other than None scrolls to maxValue, the end of the form, whatever the
        // target's place. None only reports the target as reached.
        if (scrollTarget !is ProfileEditScrollTarget.None) {
            // Launched in the caller's scope, so onScrolledToTarget runs without waiting for the
            // animation, and the animation isn't cancelled if this effect leaves composition.
            coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
        }
        scrollTargetState.onScrolledToTarget()
    }
}

@Composable
fun ProfileEditScreenPreview() {
    // Shows the loading state: only the centred spinner.
    ProfileEditScreen(UserState.Loading, androidx.compose.foundation.rememberScrollState())
}

@Composable
fun ProfileEditScreenAlternatePreview() {
    // Shows the empty state: a blank box filling the space.
    ProfileEditScreen(UserState.Empty, androidx.compose.foundation.rememberScrollState())
}
