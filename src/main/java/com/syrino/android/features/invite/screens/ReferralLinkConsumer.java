/*
 * Receives the referral link result and stores it in the fragment's referralLink, then shows it in
 * the link text view, so copy and share use the new link.
 */
package com.syrino.android.features.invite.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.json.ReferralLinkData;

import java.io.Serializable;

public final class ReferralLinkConsumer implements MNConsumer, Serializable
{
    public final AmbassadorFragment fragmentRef;

    public ReferralLinkConsumer(AmbassadorFragment fragment)
    {
        this.fragmentRef = fragment;
    }

    @Override
    public final void acceptThrows(Object result) {
        // The result must be ReferralLinkData; any other type throws ClassCastException.
        ReferralLinkData data = (ReferralLinkData) result;
        fragmentRef.referralLink = data.referralLink;
        fragmentRef.mAmbassadorCodeLink.setText(fragmentRef.referralLink);
    }
}
