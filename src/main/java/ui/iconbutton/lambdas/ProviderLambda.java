/*
 * Zero-argument provider that returns a value chosen by kind: a badge list view-model factory, an
 * App Events logger, a configured RecyclerModel, a walletconnectkit Dispatchers object, or Unit
 * for the remaining kinds. Some Unit cases act first, either calling
 * FragmentNavigator.handleBackPressed or writing a tag through Timber. All results share the
 * Object return type, so callers must cast to whatever their kind produces.
 */
package ui.iconbutton.lambdas;

import com.facebook.appevents.AppEventsLogger;
import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.repositories.Segments;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel;
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl;
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectModule;
import com.syrino.android.ui.components.recycler.RecyclerModel;
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import timber.log.Timber;

public final class ProviderLambda implements Function0 {
    // Selects which value this provider produces.
    public final int kind;

    /**
     * No range check is made; the switch default handles any value that no case matches.
     */
    public ProviderLambda(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            // A fresh factory is built on each call from the Segments singleton, a new
            // MembersServiceImpl and the IO dispatcher, so two calls with kind 1 never share a
            // service instance.
            case 1: {
                BadgeListFragment.Companion companion = BadgeListFragment.Companion;
                CoroutineDispatcher io = Dispatchers.getIO();
                return new BadgeListFragmentModel.Factory(Segments.INSTANCE, new MembersServiceImpl(), io);
            }
            case 2:
                // Kind 2 handles the back press as a side effect and still returns Unit.
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4: {
                NotificationListItemModel.Companion companion = NotificationListItemModel.Companion;
                return Unit.INSTANCE;
            }
            case 5: {
                LegacyAnalytics legacyAnalytics = LegacyAnalytics.INSTANCE;
                // A new logger is created on every call from the application context obtained
                // through the MBApplication companion.
                return AppEventsLogger.Companion.newLogger(MBApplication.Companion.getContext());
            }
            case 6:
                // Each call yields a separate model, so changing the settings of one caller's
                // model does not affect another's.
                RecyclerModel recyclerModel = new RecyclerModel();
                recyclerModel.setEnableNestedScrolling(true);
                recyclerModel.setSwipeToRefreshEnabled(false);
                return recyclerModel;
            case 7:
                return Unit.INSTANCE;
            case 8:
                // Kinds 8 to 15 only write a debug-level tag, and several kinds share a tag: for
                // example, 8, 10 and 13 all log SIGN_IN, so the log alone does not show which kind
                // ran.
                Timber.Forest.d("SIGN_IN");
                return Unit.INSTANCE;
            case 9:
                Timber.Forest.d("SEARCH");
                return Unit.INSTANCE;
            case 10:
                Timber.Forest.d("SIGN_IN");
                return Unit.INSTANCE;
            case 11:
                Timber.Forest.d("SEARCH");
                return Unit.INSTANCE;
            case 12:
                Timber.Forest.d("CREATE");
                return Unit.INSTANCE;
            case 13:
                Timber.Forest.d("SIGN_IN");
                return Unit.INSTANCE;
            case 14:
                Timber.Forest.d("SEARCH");
                return Unit.INSTANCE;
            case 15:
                Timber.Forest.d("CREATE");
                return Unit.INSTANCE;
            // Kinds 16 to 28 return Unit and do nothing else.
            case 16:
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Unit.INSTANCE;
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                return Unit.INSTANCE;
            // Any kind outside 0 to 28, including negative values, lands here and receives a new
            // walletconnectkit Dispatchers instance.
            default: {
                WalletConnectModule.Companion companion = WalletConnectModule.Companion;
                return new dev.pinkroom.walletconnectkit.common.Dispatchers();
            }
        }
    }
}
