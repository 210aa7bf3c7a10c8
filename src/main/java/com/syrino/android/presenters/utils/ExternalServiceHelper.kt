package com.syrino.android.presenters.utils

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.models.utils.ToastUtil

/** Hands text to other apps: the share sheet, the SMS app, the mail app. */
object ExternalServiceHelper {

    @JvmStatic
    fun share(fragment: Fragment, text: String?) {
        AppUtil.launchShareCard(fragment.requireContext(), text)
    }

    @JvmStatic
    fun share(fragment: Fragment, text: MNString) = share(fragment, text.get(fragment))

    /** Opens the SMS app with [message], addressed to [phone] when one is given. */
    @JvmStatic
    @JvmOverloads
    fun openSmsApp(message: String?, phone: String? = null) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.orEmpty()))
            .putExtra("sms_body", message.orEmpty())
        AppUtil.startActivity(intent)
    }

    @JvmStatic
    fun openEmailApp(body: String?, subject: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, subject.orEmpty())
            .putExtra(Intent.EXTRA_TEXT, body.orEmpty())
        AppUtil.startActivity(intent)
    }

    /**
     * Fetches [space]'s referral link and offers it in the share sheet. [onDone] runs once the link
     * came or failed to come.
     */
    @JvmStatic
    fun invite(space: OwnableSpace, onDone: MNAction?) {
        NetworkPresenter.getReferralLink(
            MBApplication.mainActivity,
            space.id,
            MNConsumer { data ->
                onDone?.run()
                AppUtil.launchShareCard(MBApplication.mainActivity, data.referralLink)
            },
            MNConsumer<CommandError> { error ->
                onDone?.run()
                ToastUtil.showError(error)
            },
        )
    }
}
