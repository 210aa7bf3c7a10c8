/*
 * Builds a profile-style screen from UI components held in one body container that sits under a
 * transparent title bar. The title model is created in the constructor. onSetupComponents attaches
 * the title, sets the themed background and adds the main container to the fragment body.
 * Subclasses then call the add* helpers. Most of these build a small component tree, append it to
 * the main container in call order and return it, so the caller can keep configuring it or remove
 * it later. Many helpers come as a string-resource overload that resolves the text and delegates
 * to the String version. The spinner placeholder goes into the fragment body instead of the main
 * container. onPause and onResume toggle whether a full-screen dialog's top bar overlaps its
 * content while this fragment is shown as a popup.
 */
package com.syrino.android.features.profile.screens

import app.actions2.MultiAction
import android.graphics.Bitmap
import android.text.InputType
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.MiniEventCardModel
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.midetec.data.FlexSpaceMicroWithRoleData
import com.syrino.android.features.onboarding.internal.OnboardingCallbackConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeFlowComponent
import com.syrino.android.ui.components.BadgeFlowModel
import com.syrino.android.ui.components.ComposeComponentAdapter
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComposable
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import com.syrino.android.ui.views.StackedAvatarView
import app.feed.menu.BadgeEditClickHandler

/**
 * Abstract base that subclasses fill through the add* and setTitle* helpers; it also implements
 * DisableSpaceContext.
 */
abstract class BaseProfileFragment<T : BaseProfileFragment<T>> : FullComponentFragment(), DisableSpaceContext
{
    // Default reaction to a tap on the title text is scrolling the screen back to the top;
    // subclasses may override it.
    open fun onTitleTextClicked()
    {
        scrollToTop()
    }

    // Parent of every component added through the helpers below; it is created with the fragment
    // and gets a top margin so content starts below the title area.
    private val mainContainer = ContainerComponent.createBox()
        .withTopMarginRes(R.dimen.profile_body_top_margin)
    // Remembers the most recent spinner so removeSpinnerPlaceholder can take it out of the body;
    // it stays null until addSpinnerPlaceholder runs, and removal is then a no-op.
    private var spinnerPlaceholder: PlaceholderComponent? = null
    // Assigned exactly once in init, so it exists before onSetupComponents attaches it and before
    // any setTitle or button setter touches its model.
    private val titleComponent: TitleComponent

    init
    {
        // The model is built for this fragment and given a corner style and a transparent default
        // colour style before it is wrapped in the component.
        val titleModel = TitleModel.createFor(this)
        titleModel.setCornerStyle(1)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_TRANSPARENT)
        titleComponent = TitleComponent(titleModel)
    }

    override fun onSetupComponents()
    {
        // The title is attached first, then the background is picked by theme (dark background or
        // white), and only then is the main container placed in the body.
        titleComponent.attachToFragment(this)
        setBackgroundColorRes(ifDarkLight(R.color.dark_background, R.color.white))
        addBodyComponent(mainContainer)
    }

    override fun onPause()
    {
        // Only when the fragment is shown as popup navigation inside a visible full-screen dialog,
        // the top bar stops overlapping the container before pausing; onResume switches it back on
        // after super.onResume, so the two calls must stay paired.
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing())
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(false)
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing())
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(true)
    }

    fun clearMainContainer()
    {
        // Removes every child of the main container, including components already handed back to
        // callers; the spinner placeholder lives in the body and is not affected.
        mainContainer.clearChildren()
    }

    fun addMainContainerComponent(component: BaseComponent<*, *>, addDefaultSideMargins: Boolean = true)
    {
        // Side margins are applied to the component itself before it is added; pass false for
        // components that set their own horizontal margins.
        if (addDefaultSideMargins) component.withDefaultHorizontalMargins()
        mainContainer.addChild(component)
    }

    fun removeMainContainerComponent(component: BaseComponent<*, *>)
    {
        mainContainer.removeChild(component)
    }

    // With an empty list, a new empty container is returned without being added, so the screen
    // does not change. Otherwise at most three cards are shown, and a "see more" badge is added
    // only when there are more. For example, 5 events give 3 cards plus the badge, and exactly 3
    // events give 3 cards and no badge.
    fun addEvents(events: List<Event>, onMoreClick: MNAction = MNAction { }) : ContainerComponent
    {
        if (events.isEmpty())
        {
            return ContainerComponent.create()
        }

        val eventContainer = ContainerComponent.create()
            .withTopMarginRes(R.dimen.profile_section_top_margin)
            .withDefaultHorizontalMargins()

        val header = TextComponent.create(R.string.events, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        eventContainer.addChild(header)

        events.take(3).forEach {
            val component = MiniEventCardComponent.create(it)
                .withTopMarginRes(R.dimen.px_small_margin)
            // Tapping a card asks that card's own event to attempt participation; the click
            // argument is ignored.
            component.model.setOnClickHandler { _ ->
                it.attemptParticipation()
            }

            eventContainer.addChild(component)
        }

        if (events.size > 3)
        {
            val moreComponent = BadgeFlowComponent.create(
                BadgeModel.createProfileButtonBadge(label = MNString.fromStringRes(R.string.see_more)),
            )
            moreComponent.setOnBadgeClickListener { onMoreClick() }

            eventContainer.addChild(moreComponent)
        }

        mainContainer.addChild(eventContainer)

        return eventContainer
    }

    // The text is added with default side margins; alignment is passed through unchanged as the
    // text alignment, with 0 as the default.
    fun addText(text: String, style: TextStyle, alignment: Int = 0)
        : TextComponent
    {
        val textComponent = TextComponent.create(text, style, textAlignment = alignment)
            .withDefaultHorizontalMargins()
        mainContainer.addChild(textComponent)
        return textComponent
    }

    fun addText(@StringRes stringId: Int, style: TextStyle, alignment: Int = 0)
        : TextComponent
    {
        // Resolves the resource to a String and delegates, so both overloads produce the same
        // component.
        return addText(resolveString(stringId), style, alignment)
    }

    fun setTitle(title: String)
    {
        // Marks the model dirty right away so the new title is redrawn. Every button and icon
        // change made earlier on the same model is flushed along with it.
        titleComponent.model.setTitle(title).markDirty()
    }

    fun setTitle(@StringRes stringId: Int)
    {
        setTitle(resolveString(stringId))
    }

    // markDirty defaults to false, so several title-bar changes can be batched and flushed by one
    // later markDirty, such as the one setTitle performs.
    fun setTitleLeftButton(text: String, markDirty: Boolean = false, onClick: MNAction = MNAction { })
    {
        titleComponent.model
            .setPrimaryLeftTextButton(text) { onClick() }
        if (markDirty) titleComponent.model.markDirty()
    }

    // Resource overload; resolves the text and delegates with the same markDirty and click
    // handler.
    fun setTitleLeftButton(@StringRes stringId: Int, markDirty: Boolean = false, onClick: MNAction = MNAction { })
    {
        setTitleLeftButton(resolveString(stringId), markDirty, onClick)
    }

    // Mirrors setTitleLeftButton for the right side, with the same optional deferred redraw.
    fun setTitleRightButton(text: String, markDirty: Boolean = false, onClick: MNAction = MNAction { })
    {
        titleComponent.model
            .setPrimaryRightTextButton(text) { onClick() }
        if (markDirty) titleComponent.model.markDirty()
    }

    fun setTitleRightButton(@StringRes stringId: Int, markDirty: Boolean = false, onClick: MNAction = MNAction { })
    {
        setTitleRightButton(resolveString(stringId), markDirty, onClick)
    }

    // Unlike the text-button setters, the icon setters always mark the model dirty. The callback
    // receives the icon gutter model when the icon is used.
    fun setTitlePrimaryLeftIcon(@DrawableRes iconId: Int, callback: MNConsumer<IconGutterModel>)
    {
        titleComponent.model
            .setPrimaryLeftIcon(iconId, callback)
        titleComponent.model.markDirty()
    }

    fun setTitlePrimaryRightIcon(@DrawableRes iconId: Int, callback: MNConsumer<IconGutterModel>)
    {
        titleComponent.model
            .setPrimaryRightIcon(iconId, callback)
        titleComponent.model.markDirty()
    }

    // The bitmap becomes the container background, and a theme-dependent tint is applied over it
    // right after.
    fun setBackgroundImage(bitmap: Bitmap)
    {
        withContainerBackgroundImage(bitmap, true)
        // The tint is applied after the image, using the dark background tint in dark mode and
        // white in light mode.
        withContainerBackgroundTintRes(ifDarkLight(R.color.dark_background_tint, R.color.white))
    }

    // Adds a single huge avatar from a URL. The border is white only when hasBorder is true; the
    // Bitmap overload below always uses a white border.
    fun addAvatar(url: String, hasBorder: Boolean = false) : StackedAvatarComponent
    {
        val borderStyle = if (hasBorder) StackedAvatarView.BorderStyle.WHITE else StackedAvatarView.BorderStyle.NONE

        val avatar = StackedAvatarComponent(StackedAvatarModel()
            .addAvatar(url, borderStyle).setSize(StackedAvatarView.Size.HUGE))
            .setHorizontalAlignment(1)
            .withTopMarginRes(R.dimen.profile_header_top_margin)
            .withBottomMarginRes(R.dimen.profile_section_spacing)

        mainContainer.addChild(avatar)
        return avatar
    }

    // Same layout and margins as the URL version, but the avatar comes from an in-memory bitmap
    // and always has a white border.
    fun addAvatar(bitmap: Bitmap) : StackedAvatarComponent
    {
        val avatar = StackedAvatarComponent(StackedAvatarModel()
            .addAvatar(bitmap, StackedAvatarView.BorderStyle.WHITE).setSize(StackedAvatarView.Size.HUGE))
            .setHorizontalAlignment(1)
            .withTopMarginRes(R.dimen.profile_header_top_margin)
            .withBottomMarginRes(R.dimen.profile_section_spacing)

        mainContainer.addChild(avatar)
        return avatar
    }

    // The placeholder goes into the fragment body, not the main container, so clearMainContainer
    // leaves it in place and only removeSpinnerPlaceholder takes it out.
    fun addSpinnerPlaceholder(): Unit
    {
        val placeholder = PlaceholderComponent.darkSpinner250DpPlaceholder()
            .withTopMarginRes(R.dimen.profile_section_top_margin)
        spinnerPlaceholder = placeholder
        addBodyComponent(placeholder)
    }

    fun removeSpinnerPlaceholder(): Unit
    {
        // Removes the remembered placeholder from the body; the field keeps its reference
        // afterwards.
        spinnerPlaceholder?.let { removeBodyComponent(it) }
    }

    // Puts a badge with the given icon on the left and an edit field on the right in one split row
    // with a set column width. Each side gets a half-gutter margin toward the middle, so the
    // visible gap is two half gutters.
    fun addBadgedInputField(@DrawableRes iconId: Int, hint: String, input: String,
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }): HorizontalSplitContainerComponent
    {
        val badgedEditField = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(4))
            .withDefaultHorizontalMargins()
            .setVerticalAlignment(1)

        val badge = BadgeModel.createProfileButtonBadge(iconId)
        val badgeComponent = BadgeFlowComponent.create(badge)
            .withRightMarginRes(R.dimen.profile_split_half_gutter)

        // A new model per field, so the hint, the initial text and the change handler belong only
        // to this field.
        val editField = LegacyEditComponent(LegacyEditModel())

        editField.apply {
            model.apply {
                setHintText(hint)
                setInputText(input)
            }
            setStyle(11)
            setTextChangeHandler(onTextChanged)
            withLeftMarginRes(R.dimen.profile_split_half_gutter)
        }

        // Both sides are set before the row is added to the main container.
        badgedEditField.setLeftComponent(badgeComponent).setRightComponent(editField)
        mainContainer.addChild(badgedEditField)
        return badgedEditField
    }

    // Two edit fields side by side, each with its own hint, initial text and change handler. Inner
    // half-gutter margins split the middle gap evenly between them.
    fun addSplitEditField(leftHint: String, rightHint: String, leftInput: String, rightInput: String,
        onLeftTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> },
        onRightTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }): HorizontalSplitContainerComponent
    {
        val editContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
            .withDefaultHorizontalMargins()

        val leftEditField = LegacyEditComponent(LegacyEditModel())
        leftEditField.apply {
            model.apply {
                setHintText(leftHint)
                setInputText(leftInput)
            }
            setStyle(11)
            setTextChangeHandler(onLeftTextChanged)
            withRightMarginRes(R.dimen.profile_split_half_gutter)
        }

        val rightEditField = LegacyEditComponent(LegacyEditModel())
        rightEditField.apply {
            model.apply {
                setHintText(rightHint)
                setInputText(rightInput)
            }
            setStyle(11)
            setTextChangeHandler(onRightTextChanged)
            withLeftMarginRes(R.dimen.profile_split_half_gutter)
        }

        editContainer.setLeftComponent(leftEditField).setRightComponent(rightEditField)
        mainContainer.addChild(editContainer)
        return editContainer
    }

    // Builds a titled edit field with default side margins and section spacing above it. Input
    // starts as an empty string unless input is given, and the handler receives the component and
    // its text.
    fun addEditField(title: String, hint: String,
        multiline: Boolean = false, input: String = "",
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }): LegacyEditComponent
    {
        val editField = LegacyEditComponent(LegacyEditModel())

        editField.apply {
            model.apply {
                setTitleText(title)
                setHintText(hint)
                setInputText(input)
            }
            setStyle(11)
            // Only when multiline is true does the input type become text with the multi-line
            // flag; otherwise the field keeps its default input style.
            if (multiline) setInputStyle(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            setTextChangeHandler(onTextChanged)
            withDefaultHorizontalMargins()
            withTopMarginRes(R.dimen.profile_section_spacing)
        }

        mainContainer.addChild(editField)
        return editField
    }

    fun addEditField(
        @StringRes titleId: Int, @StringRes hintId: Int, multiline: Boolean = false,
        input: String = "",
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }
    ): LegacyEditComponent
    {
        // Resolves both resources and forwards every other argument unchanged.
        return addEditField(
            resolveString(titleId),
            resolveString(hintId),
            multiline,
            input,
            onTextChanged
        )
    }

    fun addBadgedInputField(@DrawableRes iconId: Int, @StringRes hintId: Int, input: String,
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }): HorizontalSplitContainerComponent
    {
        // Resource overload of the badged field; resolves the hint and delegates.
        return addBadgedInputField(iconId, resolveString(hintId), input, onTextChanged)
    }

    fun addSplitEditField(@StringRes leftHintId: Int, @StringRes rightHintId: Int, leftInput: String, rightInput: String,
        onLeftTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> },
        onRightTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }): HorizontalSplitContainerComponent
    {
        // Resource overload of the split field; resolves both hints and delegates.
        return addSplitEditField(
            resolveString(leftHintId), resolveString(rightHintId),
            leftInput, rightInput, onLeftTextChanged, onRightTextChanged
        )
    }

    // The badge-group overloads form a chain: a single badge becomes a one-element array, a
    // resource title becomes a String and then an MNString, and everything ends in the MNString
    // version.
    fun addBadgeGroup(@StringRes titleId: Int, badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }) : ContainerComponent
    {
        return addBadgeGroup(titleId, arrayOf<BadgeModel>(badge), onBadgeClick)
    }

    fun addBadgeGroup(@StringRes titleId: Int, badges: Array<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }) : ContainerComponent
    {
        return addBadgeGroup(resolveString(titleId), badges, onBadgeClick)
    }

    fun addBadgeGroup(title: String, badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }) : ContainerComponent
    {
        return addBadgeGroup(title, arrayOf<BadgeModel>(badge), onBadgeClick)
    }

    fun addBadgeGroup(title: String, badges: Array<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }) : ContainerComponent
    {
        return addBadgeGroup(MNString.fromString(title), badges, onBadgeClick)
    }

    // Unlike the spaces and events helpers, this one has no empty check, so the header is added
    // even when badges is empty.
    fun addBadgeGroup(title: MNString, badges: Array<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }) : ContainerComponent
    {
        val badgeGroup = ContainerComponent.create()
            .withDefaultHorizontalMargins()

        val header = TextComponent.create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
            .withTopMarginRes(R.dimen.profile_section_spacing)
        badgeGroup.addChild(header)

        // The array is spread into the flow model in order, so badges appear in array order.
        val badgeFlowModel = BadgeFlowModel().addBadge(*badges)
        val badgeComponent = BadgeFlowComponent(badgeFlowModel)
        // Each click forwards the clicked badge's model to onBadgeClick.
        badgeComponent.setOnBadgeClickListener { onBadgeClick.accept(it) }

        (badgeGroup.addChild(badgeComponent) as ContainerComponent)
            .withTopMarginRes(R.dimen.px_small_margin)
        // The group is added to the main container in full, header and flow together.
        mainContainer.addChild(badgeGroup)
        return badgeGroup
    }

    // Hosts the Compose badge bar inside a classic container through ComposeComponentAdapter. The
    // model and both callbacks go straight to the composable.
    fun addBadgeBar(model: BadgeBarModel, onItemClick: (BadgeBarItemModel) -> Unit, onSeeMoreClick: () -> Unit): ContainerComponent
    {
        val container = ContainerComponent.create()
            .withDefaultHorizontalMargins()
        val badgeBar = ComposeComponentAdapter {
            BadgeBarComposable(model, onItemClick, onSeeMoreClick)
        }
        container.addChild(badgeBar)
        mainContainer.addChild(container)
        return container
    }

    // With no members, returns a detached empty container. Otherwise each member becomes an avatar
    // badge with their full name and id. The badges are laid out in a flow that receives the
    // MultiAction built for userId and this fragment.
    fun addReferredMembers(referredMembers: List<MemberData>, userId: Long) : ContainerComponent
    {
        if (referredMembers.isEmpty()) return ContainerComponent.create()

        val container = ContainerComponent.create()
            .withTopMarginRes(R.dimen.profile_section_top_margin)
            .withDefaultHorizontalMargins()

        val header = TextComponent.create(R.string.ambassador_referred_members, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        container.addChild(header)
        val multiAction = MultiAction(userId, this, 4)
        val badges = referredMembers
            .map {
                BadgeModel.createProfileButtonBadgeWithAvatar(it.avatarUrl, avatarSize = 32, label = it.fullName, userId = it.id)
            }
            .toTypedArray()

        val badgeComponent = BadgeFlowComponent.create(1, 30, 20, 50, multiAction, *badges)
        // Badge clicks go to an OnboardingCallbackConsumer, not to a caller-supplied handler.
        badgeComponent.setOnBadgeClickListener(OnboardingCallbackConsumer(4))

        container.addChild(badgeComponent)
        mainContainer.addChild(container)
        return container
    }

    fun addSectionTitle(title: String): TextComponent
    {
        val sectionTitle = TextComponent.create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
            .withTopMarginRes(R.dimen.profile_section_spacing)
            .withDefaultHorizontalMargins()
        mainContainer.addChild(sectionTitle)
        return sectionTitle
    }

    fun addSectionTitle(@StringRes titleId: Int): TextComponent
    {
        return addSectionTitle(resolveString(titleId))
    }

    fun addSpacesBadgeGroup(title: String, spaces: List<Space>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }) : ContainerComponent
    {
        // Wraps the String title in an MNString and delegates.
        return addSpacesBadgeGroup(MNString.fromString(title), spaces, onBadgeClick)
    }

    // With no spaces, returns a detached empty container. Otherwise there is one badge per space,
    // in list order, under a bold header.
    fun addSpacesBadgeGroup(title: MNString, spaces: List<Space>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }) : ContainerComponent
    {
        if (spaces.isEmpty()) return ContainerComponent.create()

        val container = ContainerComponent.create()
            .withTopMarginRes(R.dimen.profile_section_top_margin)
            .withDefaultHorizontalMargins()

        val header = TextComponent.create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        container.addChild(header)

        val badges = spaces
            .map {
                BadgeModel.createProfileSpaceButtonBadge(it)
            }
            .toTypedArray()

        val badgeComponent = BadgeFlowComponent.create(*badges)
            .setOnBadgeClickListener { onBadgeClick.accept(it) }

        container.addChild(badgeComponent)
        mainContainer.addChild(container)
        return container
    }

    // Same layout as addSpacesBadgeGroup, but the badge factory overload used here takes
    // FlexSpaceMicroWithRoleData items.
    fun addFlexSpaceBadgeGroup(title: MNString, spaces: List<FlexSpaceMicroWithRoleData>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }) : ContainerComponent
    {
        if (spaces.isEmpty()) return ContainerComponent.create()

        val container = ContainerComponent.create()
            .withTopMarginRes(R.dimen.profile_section_top_margin)
            .withDefaultHorizontalMargins()

        val header = TextComponent.create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        container.addChild(header)

        val badges = spaces
            .map {
                BadgeModel.createProfileSpaceButtonBadge(it)
            }
            .toTypedArray()

        val badgeComponent = BadgeFlowComponent.create(*badges)
            .setOnBadgeClickListener { onBadgeClick.accept(it) }

        container.addChild(badgeComponent)
        mainContainer.addChild(container)
        return container
    }

    // Adds nothing and returns nothing when there are no links, unless the current user is
    // editing. In that case a group with only a plus badge is added.
    fun addPersonalLinks(personalLinks: List<EmbeddedLinkData>, isCurrentUser: Boolean, isEditMode: Boolean)
    {
        if (personalLinks.isNotEmpty())
        {
            val linkBadges = mutableListOf<BadgeModel>()

            // Provider names used by more than one link; those links are labelled by their title instead
            val occurrences = personalLinks
                .groupingBy { it.providerName }
                .eachCount()
                .filterTo(mutableMapOf()) { it.value > 1 }
                .keys

            // For providers [A, A, B], only A is repeated, so both A links are labelled by their
            // titles and the B link is labelled "B".
            personalLinks.forEach { linkData ->
                val label = if (linkData.providerName in occurrences) linkData.title else linkData.providerName
                // A link with a favicon gets an avatar badge from the favicon URL. Otherwise it
                // gets the link icon with a theme-dependent colour. In both cases the link URL is
                // passed as userId.
                linkBadges.add(
                    if (linkData.hasFavicon) BadgeModel.createProfileButtonBadgeWithAvatar(linkData.faviconUrl, avatarSize = 24, label = label, userId = linkData.url)
                    else BadgeModel.createProfileButtonBadge(R.drawable.ic_link, MNString.fromString(label), buttonColor = ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder), iconSize = 24, userId = linkData.url)
                )
            }

            // The plus badge comes after all link badges, so it is always last in the flow.
            if (isCurrentUser && isEditMode) linkBadges.add(BadgeModel.createProfileButtonBadge(R.drawable.ic_plus, buttonColor = SMALL_ICON_COLOR))
            addBadgeGroup(R.string.personal_links, linkBadges.toTypedArray(), BadgeEditClickHandler(isEditMode, 1))
        }
        else if (isCurrentUser && isEditMode)
            // A different click-handler variant is used when the plus badge is the only badge.
            addBadgeGroup(R.string.personal_links, BadgeModel.createProfileButtonBadge(R.drawable.ic_plus, buttonColor = SMALL_ICON_COLOR), BadgeEditClickHandler(isEditMode, 2))
    }

    // Builds two rows: the Followers and Following headers, then the two counts as buttons. Counts
    // are shown with plain toString, so 1200 shows as "1200". onButtonCreated has no default and
    // runs after the container is added, receiving the followers button first.
    fun addFollowCounts(followers: Int, following: Int,
        onFollowersClick: MNConsumer<LegacyButtonComponent> = MNConsumer { },
        onFollowingClick: MNConsumer<LegacyButtonComponent> = MNConsumer { },
        onButtonCreated: MNBiConsumer<LegacyButtonComponent, LegacyButtonComponent>): ContainerComponent
    {
        val countsContainer = ContainerComponent.create()
            .withTopMarginRes(R.dimen.profile_section_spacing)
            .withDefaultHorizontalMargins()

        val headerContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        val followersHeader = TextComponent.create(R.string.followers, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
            .withRightMarginRes(R.dimen.profile_split_half_gutter)
        val followingHeader = TextComponent.create(R.string.following, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
            .withLeftMarginRes(R.dimen.profile_split_half_gutter)
        countsContainer.addChild(headerContainer.setLeftComponent(followersHeader).setRightComponent(followingHeader))

        val badgeContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
            .withTopMarginRes(R.dimen.px_small_margin)
        // Each button hands itself to its own click handler, so the handler can update that
        // button.
        val followersButton = LegacyButtonComponent.create(
            followers.toString(), ButtonStyle.PROFILE_FOLLOW_BUTTON)
            .setOnClickListener { onFollowersClick.accept(it) }
            .withRightMarginRes(R.dimen.profile_split_half_gutter)
        val followingButton = LegacyButtonComponent.create(
            following.toString(), ButtonStyle.PROFILE_FOLLOW_BUTTON)
            .setOnClickListener { onFollowingClick.accept(it) }
            .withLeftMarginRes(R.dimen.profile_split_half_gutter)
        badgeContainer.setLeftComponent(followersButton).setRightComponent(followingButton)
        countsContainer.addChild(badgeContainer)

        mainContainer.addChild(countsContainer)
        // Called only after both rows are in the main container, so the callback sees the buttons
        // already in place.
        onButtonCreated.accept(followersButton, followingButton)
        return countsContainer
    }

    // Builds a tappable card with a 32-unit icon above bold text. The card, the icon and the text
    // each get the same onClick, so a tap anywhere on it triggers it once through whichever part
    // was hit.
    fun addLargePrompt(@DrawableRes iconId: Int, text: String, onClick: MNAction = MNAction { }): ContainerComponent
    {
        val promptContainer = ContainerComponent.createCard()
            .withTopMarginRes(R.dimen.px_small_margin)
            .withDefaultHorizontalMargins()
            .apply {
                model.setWhiteAlpha15Color()
                model.setOnClickHandler { onClick() }
            }

        // The icon view is created with the fragment's view context and tinted by theme before
        // being wrapped as a component.
        val promptIcon = ViewComponent(IconView(viewContext).apply {
            setImageResource(iconId)
            setIconSize(32)
            ColorPainter.paintDrawable(this, ifDarkLight(R.color.white_alpha_80, R.color.white))
        })
        promptIcon.setHorizontalAlignment(1)
            .withTopMarginRes(R.dimen.profile_prompt_icon_margin)
        promptIcon.model.setOnClickHandler { onClick() }
        promptContainer.addChild(promptIcon)

        val promptText = TextComponent.create(text, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        promptText.setHorizontalAlignment(1)
            .withTopMarginRes(R.dimen.px_small_margin)
            .withBottomMarginRes(R.dimen.profile_prompt_icon_margin)
        promptText.model.setOnClickHandler { onClick() }
        promptContainer.addChild(promptText)

        mainContainer.addChild(promptContainer)
        return promptContainer
    }

    fun addLargePrompt(@DrawableRes iconId: Int, @StringRes textId: Int, onClick: MNAction = MNAction { }): ContainerComponent
    {
        return addLargePrompt(iconId, resolveString(textId), onClick)
    }

    // Adds empty vertical space using a space divider; its height defaults to the section top
    // margin resource.
    fun addSpacer(@DimenRes heightResourceId : Int = R.dimen.profile_section_top_margin) : DividerComponent
    {
        val divider = DividerComponent.spaceDivider(heightResourceId)
        mainContainer.addChild(divider)
        return divider
    }

    // A bold heading above regular content text, both inside one margined container.
    fun addTitledText(title: String, content: String): ContainerComponent
    {
        val container = ContainerComponent.create()
            .withDefaultHorizontalMargins()

        // This local shadows the fragment's title-bar field, so inside this method the name refers
        // only to the heading text.
        val titleComponent = TextComponent.create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
            .withTopMarginRes(R.dimen.profile_section_spacing)
        container.addChild(titleComponent)

        val contentComponent = TextComponent.create(content, TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
            .withTopMarginRes(R.dimen.px_small_margin)
        container.addChild(contentComponent)

        mainContainer.addChild(container)
        return container
    }

    // Resolves the title resource and delegates; the content is passed through unchanged.
    fun addTitledText(@StringRes titleId: Int, content: String): ContainerComponent
    {
        return addTitledText(resolveString(titleId), content)
    }

    companion object {
        @JvmStatic
        val SMALL_ICON_COLOR: MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    }
}
