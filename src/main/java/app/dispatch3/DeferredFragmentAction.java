/*
 * Produces a deferred result chosen by a selector fixed at construction: invoke either performs a
 * UI side effect and returns Unit, or builds and returns an object such as a view-model factory or
 * a blank fragment. Callers must know which selector they created, because the returned type
 * differs by case and has to be cast to match. Selectors without a listed case fall to default and
 * return Unit.
 */
package app.dispatch3;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.repositories.Segments;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup;
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl;
import com.syrino.android.features.badges.viewmodels.BadgeDetailPopupFragmentModel;
import com.syrino.android.features.gamification.models.GameCenterViewModel;
import com.syrino.android.features.gamification.screens.GameCenterFragment;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl;
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl;
import com.syrino.android.features.notifications.NotificationsFragmentModel;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.android.features.search.viewmodel.SearchFragmentModel;
import com.syrino.android.features.settings.fragments.SettingsAccountFragment;
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.ui.screens.BlankFragment;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Dispatchers;

import timber.log.Timber;

public final class DeferredFragmentAction implements Function0 {

    /**
     * Picks the branch in invoke; values 0 to 28 have explicit cases, and any other value behaves
     * like the no-op cases.
     */
    public final int selector;

    public DeferredFragmentAction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                SettingsNotificationsFragment.Companion.create().show();
                return Unit.INSTANCE;
            // Returns a new factory on every call rather than Unit, so repeated invokes never
            // share a NotificationsFragmentModel factory.
            case 2: {
                NotificationFragment.Companion companion = NotificationFragment.Companion;
                return new NotificationsFragmentModel.Factory();
            }
            case 3: {
                SearchFragment.Companion companion = SearchFragment.Companion;
                // The search factory gets a highlighted-hashtags use case over a new
                // HashtagsServiceImpl, so each invoke builds its own service instance.
                return new SearchFragmentModel.Factory(Space.Companion, new GetHighlightedHashtagsUseCaseImpl(new HashtagsServiceImpl()));
            }
            // These four selectors share the fragment navigator's back-press handling, then return
            // Unit.
            case 4:
            case 5:
            case 10:
            case 19:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 6:
                // Returns a new empty fragment instance instead of Unit.
                return new BlankFragment();
            case 7:
            case 8:
            case 9:
            case 16:
            case 17:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                // These eleven selectors have no effect and return Unit.
                return Unit.INSTANCE;
            case 20:
            case 21:
            case 22: {
                // Selectors 20 to 22 read the gift-count map and then return Unit.
                Map screenMap = GameCenterScreenKt.giftCountByDefinitionId;
                return Unit.INSTANCE;
            }
            case 11: {
                int stable = SettingsAccountFragment.$stable;
                // Selector 11 confirms a sent email with a success toast built from a string
                // resource.
                ToastUtil.Companion.showSuccess(R.string.email_sent);
                return Unit.INSTANCE;
            }
            case 12: {
                int stable = SettingsAppearanceFragment.$stable;
                // Selector 12 has no effect beyond a debug log about the GIF autoplay toggle
                // update.
                Timber.Forest.d("Successfully updated user Gif Autoplay toggle.", new Object[0]);
                return Unit.INSTANCE;
            }
            case 13: {
                SettingsPrivateResponsesFragment.Companion companion = SettingsPrivateResponsesFragment.Companion;
                return new SettingsPrivateResponsesFragmentModel.Factory();
            }
            case 14:
                // Opens the drawer on the main activity held by the application, passing true, and
                // returns Unit.
                MBApplication.Companion.getMainActivity().openDrawer(true);
                return Unit.INSTANCE;
            case 15: {
                final BadgeDetailPopup.Companion companion = BadgeDetailPopup.Companion;
                // The badge popup factory gets a badge use case over the shared Segments instance
                // plus the coroutine IO dispatcher.
                return new BadgeDetailPopupFragmentModel.Factory(new GetBadgeUseCaseImpl(Segments.INSTANCE), Dispatchers.getIO());
            }
            case 18: {
                final GameCenterFragment.Companion companion = GameCenterFragment.Companion;
                // Like the other factory cases, a fresh game center factory is returned on each
                // invoke.
                return new GameCenterViewModel.Factory();
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
