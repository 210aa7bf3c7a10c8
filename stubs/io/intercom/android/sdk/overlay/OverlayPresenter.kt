// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the presenter of
// the in-app overlay (message bubbles and banners), which has nothing to show on this host.
package io.intercom.android.sdk.overlay

import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.models.OverlayState
import io.intercom.android.sdk.store.Store

class OverlayPresenter {
    companion object {
        /** Applies a new workspace configuration to the overlay. */
        @JvmStatic
        fun b(presenter: OverlayPresenter, config: AppConfig) {
        }

        /** Renders the overlay for a new [state] of [store]. */
        @JvmStatic
        fun c(presenter: OverlayPresenter, store: Store, state: OverlayState) {
        }
    }
}
