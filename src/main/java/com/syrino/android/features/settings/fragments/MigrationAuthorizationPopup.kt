/*
 * Builds a popup that asks the user to confirm authorization before an upgrade. It shows a title
 * bar, a heading, two explanatory texts, a checkbox and a fill button. The title, checkbox and
 * button are fields built in init, because their models carry handlers and state that must outlive
 * setup. The text components are built fresh in onSetupComponents. Check changes and button clicks
 * are sent back to this fragment as dispatcher tags 11 and 24, and isPopupNavigation marks the
 * screen as a popup.
 */
package com.syrino.android.features.settings.fragments

import app.midetec.pusher.PusherCallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import app.dispatch.TaggedDispatcher
import app.dispatch2.DispatchingConsumer

class MigrationAuthorizationPopup : FullComponentFragment(), DisableSpaceContext {

    private val titleComponent: TitleComponent

    private val checkBoxComponent: CheckBoxComponent

    val buttonComponent: ButtonComponent

    /**
     * init runs at construction, before onSetupComponents, so all three fields already exist when
     * they are attached or added to the body.
     */
    init {
        val titleModel = TitleModel.createFor(this)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        // The bottom divider is turned off on the title bar, so it does not draw a line above the
        // heading text.
        titleModel.toggleBottomDivider(false)
        titleComponent = TitleComponent(titleModel)

        val checkBoxModel = CheckBoxModel()
        checkBoxModel.setText(R.string.upgrade_authorization_popup_checkbox_label)
        checkBoxModel.setStyle(0).setColorStyle(CheckBoxModel.ColorStyle.INTERMEDIATE)
        checkBoxModel.setTextColorStyle(
            CheckBoxModel.TextColorStyle.GREY_1.ifDarkLight(CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
        )
        // Check changes are dispatched to this fragment under tag 11, so the fragment decides what
        // a change does.
        checkBoxModel.setOnCheckChangedListener(TaggedDispatcher(this, 11))
        checkBoxComponent = CheckBoxComponent(checkBoxModel)

        val buttonModel = ButtonModel()
        buttonModel.setButtonText(MNString.fromStringRes(R.string.upgrade))
        buttonModel.setComponentStyle(FillButtonStyle())
        // The button takes its theme from the network that is current when the popup is
        // constructed.
        buttonModel.setThemeContext(Network.current().theme)
        // Stays disabled until the checkbox is checked
        buttonModel.markEnabled(false)
        // Button clicks go to this fragment under tag 24, separately from the checkbox's tag 11.
        buttonModel.setOnClickHandler(DispatchingConsumer(this, 24))
        buttonComponent = ButtonComponent(buttonModel)
    }

    override fun onSetupComponents() {
        withBodyMarginsRes(
            R.dimen.px_vertical_default_margin,
            R.dimen.px_vertical_default_margin,
            R.dimen.px_7,
            R.dimen.px_7
        )
        // The title component is attached to the fragment itself rather than added to the body
        // list.
        titleComponent.attachToFragment(this)

        val titleText = TextComponent.create(
            R.string.upgrade_authorization_popup_title,
            TextStyle.TEXT_STYLE_HEADER_3,
            null,
            TextStyle.TEXT_STYLE_HEADER_3,
            MNColor.textPrimaryColor
        )
        // The order of the addBodyComponent calls sets the on-screen order: heading, first
        // description, HTML text, checkbox and button.
        titleText.withTopMargin(resolveDimen(R.dimen.px_large_margin))
        addBodyComponent(titleText)

        val descriptionText = TextComponent.create(
            R.string.upgrade_authorization_popup_description_1,
            TextStyle.TEXT_STYLE_BODY_REGULAR,
            null,
            TextStyle.TEXT_STYLE_BODY_REGULAR,
            MNColor.textSecondaryColor
        )
        descriptionText.withTopMargin(resolveDimen(R.dimen.px_large_margin))
        addBodyComponent(descriptionText)

        val htmlText = TextComponent.create(
            R.string.upgrade_authorization_popup_description_2,
            TextStyle.SUBTEXT_NETWORK,
            null,
            TextStyle.SUBTEXT_NETWORK,
            MNColor.textSecondaryColor
        )
        val htmlTextModel = htmlText.model
        // Replaces the plain text with the same string parsed as HTML, and clicks on it open the
        // terms of use (PusherCallbackConsumer 9).
        htmlTextModel.setTextAsHtml(R.string.upgrade_authorization_popup_description_2)
        htmlTextModel.setOnClickHandler(PusherCallbackConsumer(9))
        addBodyComponent(htmlText)

        checkBoxComponent.withTopMargin(resolveDimen(R.dimen.px_large_margin))
        addBodyComponent(checkBoxComponent)

        // The button's top margin uses the caution bottom-margin dimension instead of the large
        // margin used above it.
        buttonComponent.withTopMargin(resolveDimen(R.dimen.px_caution_bottom_margin))
        addBodyComponent(buttonComponent)
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }

    companion object {
        /**
         * JvmStatic lets Java callers write MigrationAuthorizationPopup.create() without the
         * Companion reference.
         */
        @JvmStatic
        fun create(): MigrationAuthorizationPopup {
            return MigrationAuthorizationPopup()
        }
    }
}
