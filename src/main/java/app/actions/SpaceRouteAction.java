/*
 * Runs one of three space-related effects for the stored id, chosen by kind: kind 0 only writes a
 * debug log naming id as a notification marked read, kind 1 shows the invite screen for that
 * space, and every other kind sends a navigation command to that space's management settings.
 */
package app.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.features.notifications.NotificationManager;
import com.syrino.android.utils.NavigationUtilsKt;

import java.io.Serializable;

import timber.log.Timber;

public final class SpaceRouteAction implements MNAction, Serializable {
    public final int kind;
    public final long id;

    /**
     * Arguments come as id then kind, the reverse of the field order, so callers must not swap
     * them.
     */
    public SpaceRouteAction(long id, int kind) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public final void runThrows() {
        switch (kind) {
            case 0: {
                NotificationManager manager = NotificationManager.INSTANCE;
                Timber.Forest.d("Notification " + id + " got marked as read", new Object[0]);
                break;
            }
            case 1:
                InviteFragment.Companion.createForSpace(id).show();
                break;
            default:
                NavigationUtilsKt.sendNavigationCommand(new NavigateToSpaceManagementSettings(id));
                break;
        }
    }
}
