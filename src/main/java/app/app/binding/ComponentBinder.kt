/*
 * Turns a stored target object and an integer index into one value when invoked. invoke casts
 * target to the type that index expects and returns one of four things: a view binding built on
 * that component's rootView, a fragment argument, a text field's current text, or a newly built
 * check icon for any index outside 0 to 28. Nothing is cached, so each call repeats the work. A
 * target of the wrong type makes the cast throw ClassCastException. Index 10 is the only case that
 * shows a toast as a side effect.
 */
package app.app.binding

import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.databinding.ComponentChatListItemBinding
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ConversationListItemComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent
import com.syrino.android.features.chat.component.detail.message.ChatFileComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedProComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.views.IconView

// Produces the view binding or value selected by [index] for [target].
class ComponentBinder(@JvmField val target: Any, @JvmField val index: Int) : () -> Any? {
    /**
     * The return type is Any?, so callers must cast the result back to the type their index
     * produces; for example, index 24 yields a ComponentChatTextBinding, index 15 a Long and index
     * 10 Unit.
     */
    override fun invoke(): Any? {
        // Index and target must be paired, such as index 2 with an EditComponent; only indices 0
        // to 28 are matched exactly, and every other Int, negative ones included, falls to the
        // else branch.
        return when (index) {
            // Indices 0 and 1 bind the same network list item layout from two different component
            // types, so both components' root views must hold that layout's views; bind creates a
            // new binding object on every call.
            0 -> ComponentNetworkListItemBinding.bind((target as ExternalAddANetworkComponent).rootView)
            1 -> ComponentNetworkListItemBinding.bind((target as ExternalNetworkListItemComponent).rootView)
            2 -> ComponentEditBinding.bind((target as EditComponent).rootView)
            3 -> ComponentAmbassadorSummaryBinding.bind((target as AmbassadorSummaryComponent).rootView)
            4 -> ComponentClipboardFieldBinding.bind((target as ClipboardFieldComponent).rootView)
            5 -> ComponentRewardStatusBinding.bind((target as RewardStatusComponent).rootView)
            6 -> SplashFragmentBrandedMightyBinding.bind((target as ExternalSplashBrandedMightyComponent).rootView)
            7 -> SplashFragmentBrandedBinding.bind((target as ExternalSplashBrandedProComponent).rootView)
            8 -> SplashFragmentMightyBinding.bind((target as ExternalSplashMightyComponent).rootView)
            9 -> SplashFragmentBinding.bind((target as ExternalSplashProComponent).rootView)
            10 -> {
                val data = target as JSToastData
                // The toast is shown each time invoke runs, so invoking the same binder twice
                // shows it twice.
                ToastUtil.showStyle(data.message, data.type)
                // Unit is returned so this branch still yields a value of the declared Any? type.
                Unit
            }
            // This binding case, like the other binding cases, only reads rootView from the
            // component, so the component's view must already exist when invoke is called.
            11 -> ComponentFloatingActionButtonBinding.bind((target as FloatingActionButtonComponent).rootView)
            12 -> ComponentComposerBarDisabledBinding.bind((target as ComposerBarDisabledComponent).rootView)
            13 -> ComponentChatListItemBinding.bind((target as ConversationListItemComponent).rootView)
            // A new MemberData is built as the fallback on every call, before getArgumentSafe
            // runs, whether or not a user argument is present.
            14 -> (target as ReferredUserJoinedFragment).getArgumentSafe("user", MemberData())
            // Network.current() is queried on every call, even when the space argument exists. The
            // result is cast to Number and converted with toLong, so an Int id of 42 becomes 42L,
            // while a non-numeric argument throws ClassCastException.
            15 -> ((target as UserLevelFragment).getArgumentSafe("space", Network.current().id) as Number).toLong()
            16 -> ComponentChatAttributionBinding.bind((target as ChatAttributionComponent).rootView)
            17 -> ComponentChatSeparatorBinding.bind((target as ChatSeparatorComponent).rootView)
            18 -> ComponentChatTypingBinding.bind((target as ChatTypingComponent).rootView)
            19 -> ComponentMembershipStatusStepBinding.bind((target as ExternalMembershipStatusStepComponent).rootView)
            // inputText is read at call time, so the returned text is a snapshot of whatever the
            // field held when invoke ran, not a value that keeps updating.
            20 -> (target as TextFieldModel).inputText.value.text
            // Indices 21 and 24 both bind the chat text layout, one from an emoji component and
            // one from a text component.
            21 -> ComponentChatTextBinding.bind((target as ChatEmojiComponent).rootView)
            22 -> ComponentChatFileBinding.bind((target as ChatFileComponent).rootView)
            23 -> ComponentChatLinkBinding.bind((target as ChatLinkComponent).rootView)
            24 -> ComponentChatTextBinding.bind((target as ChatTextComponent).rootView)
            25 -> ComponentChatThumbnailBinding.bind((target as ChatThumbnailComponent).rootView)
            26 -> ComponentGlobalLiveGalleryBinding.bind((target as GlobalLiveGalleryComponent).rootView)
            27 -> ComponentGlobalLiveItemBinding.bind((target as GlobalLiveItemComponent).rootView)
            28 -> ComponentLiveBroadcastLoadingBinding.bind((target as LiveBroadcastLoadingComponent).rootView)
            else -> {
                // The IconView is created from the context of the composite's root view. The new
                // icon is wrapped in a ViewComponent and is not added to any parent here.
                val component = ViewComponent<IconView>(IconView((target as LiveBroadcastMediaSetupComposite).rootView.context))
                // The color painted onto the icon is whatever ifDarkLight selects from color_5 and
                // iconSuccessColor.
                ColorPainter.paintColor(component.wrappedView as ImageView, MNColor.color_5.ifDarkLight(MNColor.iconSuccessColor))
                (component.wrappedView as IconView).setImageResource(R.drawable.check)
                (component.wrappedView as IconView).setIconSize(24)
                // The explicit return leaves invoke directly from inside the when. Because a new
                // component is built on every call, callers that invoke this binder repeatedly get
                // separate icon instances.
                return component
            }
        }
    }
}
