package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.ui.fragments.MBFragment

/** Settings of the member's private responses (answers only admins see). */
class SettingsPrivateResponsesFragment : MBFragment() {
    val model: SettingsPrivateResponsesFragmentModel by viewModels { SettingsPrivateResponsesFragmentModel.Factory() }

    override fun isPopupNavigation(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    companion object
}
