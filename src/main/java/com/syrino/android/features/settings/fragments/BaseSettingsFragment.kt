package com.syrino.android.features.settings.fragments

import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import app.delegates.ActionThunk
import app.callbacks2.DispatchConsumer
import app.callbacks5.CallbackDispatcher
import app.dispatch2.DispatchingConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Base of the settings screens: a title bar and a body of rows (navigation buttons, switches,
 * edit fields, section titles, caution boxes). [T] is the concrete screen.
 */
abstract class BaseSettingsFragment<T : BaseSettingsFragment<T>> : FullComponentFragment(), DisableSpaceContext {
    private val titleComponent = ActionThunk(this, 1)() as TitleComponent
    protected val titleModel: TitleModel = titleComponent.model

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Title taps come back to this screen through DispatchingConsumer tag 23.
        titleModel.setTitleClickHandler(DispatchingConsumer(this, 23))
        titleComponent.attachToFragment(this)
    }

    /** A tap on the title scrolls the body back to its top. */
    open fun onTitleTextClicked() = scrollToTop()

    fun setTitle(@StringRes title: Int) {
        titleModel.setTitle(title).markDirty()
    }

    fun setTitle(title: String) {
        titleModel.setTitle(title).markDirty()
    }

    fun addSection(@StringRes title: Int): TextComponent =
        TextComponent.create(title, TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.margin_2x)
            .withBottomMarginRes(R.dimen.margin_1x)
            .also { addBodyComponent(it) }

    fun addSpacer(): DividerComponent = DividerComponent.spaceDivider40dp().also { addBodyComponent(it) }

    fun addSmallSpacer(): DividerComponent = DividerComponent.spaceDivider20dp().also { addBodyComponent(it) }

    /** A navigation row titled [title], with an optional [settingsTag] badge and [subtitle]. */
    fun addButton(
        title: MNString,
        settingsTag: BadgeModel? = null,
        subtitle: MNString? = null,
        clickConsumer: MNConsumer<in NavigationButtonModel>? = null,
    ): NavigationButtonComponent {
        val model = NavigationButtonModel()
        model.title = title
        settingsTag?.let { model.badge = it }
        subtitle?.let { model.subtitle = it }
        model.onClickHandler = clickConsumer
        return NavigationButtonComponent(model).also { addBodyComponent(it) }
    }

    /** A navigation row that starts an action rather than opening a screen. */
    fun addActionButton(@StringRes title: Int, clickConsumer: MNConsumer<in NavigationButtonModel>): NavigationButtonComponent =
        addButton(MNString.fromStringRes(title), clickConsumer = clickConsumer)

    fun addLabeledSwitch(title: String, description: String, toggled: Boolean, onToggled: (Boolean) -> Unit): SettingsSwitchComponent =
        SettingsSwitchComponent.create(title, description, toggled).also { component ->
            component.model.setOnClickHandler(MNConsumer<SettingsSwitchModel> { onToggled(it.toggled) })
            addBodyComponent(component)
        }

    /**
     * An editable field titled [title] holding [value]. The edited value goes to [onChanged] when
     * the user finishes editing (the keyboard's done action).
     */
    fun addEditDropdown(@StringRes title: Int, @StringRes description: Int, value: String, onChanged: MNConsumer<in String>): LegacyEditComponent {
        val model = LegacyEditModel()
            .setTitleText(resolveString(title))
            .setHintText(resolveString(description))
            .setInputText(value)
        val component = LegacyEditComponent(model)
        addBodyComponent(component.withDefaultHorizontalMargins())
        component.rootView.post {
            component.editText.imeOptions = EditorInfo.IME_ACTION_DONE
            component.editText.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) onChanged.accept(view.text.toString().trim())
                false
            }
        }
        return component
    }

    /** A box with a [title], a [message] and a button labelled [buttonTitle] that runs [action]. */
    fun addTitledCautionBoxWithButton(title: String, message: String, buttonTitle: String, action: MNAction): ContainerComponent {
        val box = ContainerComponent.createCard().withDefaultHorizontalMargins()
        box.addChild(TextComponent(TextModel().setText(title).setStyle(TextStyle.TEXT_STYLE_HEADER_3)))
        box.addChild(TextComponent(TextModel().setText(message).setStyle(TextStyle.TEXT_STYLE_BODY_REGULAR)).withTopMarginRes(R.dimen.margin_1x))
        val button = LegacyButtonComponent(LegacyButtonModel().setTitle(buttonTitle))
        button.model.setOnClickHandler(MNConsumer { action.run() })
        box.addChild(button.withTopMarginRes(R.dimen.margin_1x))
        addBodyComponent(box)
        return box
    }

    /**
     * When the user's subscription payment is past due or needs authorization, adds a box whose
     * button opens the matching payment screen; returns the box, or null when none is needed.
     */
    fun addPastDueSubscriptionWarningBoxIfNecessary(fragment: BaseSettingsFragment<*>): ContainerComponent? {
        val user = User.current()
        if (!user.isPastDueSubscriptionApple && !user.needsPaymentAuthorization()) return null
        val box = ContainerComponent.createCard().withDefaultHorizontalMargins()
        box.addChild(TextComponent(TextModel().setText(R.string.past_due_subscription_title).setStyle(TextStyle.TEXT_STYLE_HEADER_3)))
        box.addChild(TextComponent(TextModel().setText(R.string.past_due_subscription_message).setStyle(TextStyle.TEXT_STYLE_BODY_REGULAR)).withTopMarginRes(R.dimen.margin_1x))
        val button = LegacyButtonComponent(LegacyButtonModel().setTitle(fragment.resolveString(R.string.past_due_subscription_button)))
        button.model.setOnClickHandler(CallbackDispatcher(button, null, 6))
        box.addChild(button.withTopMarginRes(R.dimen.margin_1x))
        fragment.addBodyComponent(box)
        return box
    }

    /** Signs the user out, which brings back the sign-in screen. */
    @Suppress("UNUSED_PARAMETER")
    fun switchToLogin(modal: Boolean, animated: Boolean) = DispatchConsumer(this, 5).accept(null)

    override fun isPopupNavigation(): Boolean = true
}
