package com.syrino.android.features.profile.screens

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Deferred actions of the profile screens, picked by [kind]. 29: registering the user with the
 * support chat failed, so the loading dialog closes and the report-a-problem page opens instead.
 */
class ProfileScreenAction(private val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
        when (kind) {
            29 -> {
                LoadingDialog.close()
                UrlUtil.handleUrl(AppConfig.getReportProblemLink())
            }
        }
    }
}
