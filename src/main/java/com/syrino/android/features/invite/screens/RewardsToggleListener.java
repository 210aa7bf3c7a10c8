/*
 * Expands or collapses the rewards message on each click, keeping its only state in the fragment's
 * rewardsExpanded flag.
 */
package com.syrino.android.features.invite.screens;

import android.view.View;

import com.syrino.android.R;
import com.syrino.android.ui.utils.ViewHelper;

public final class RewardsToggleListener implements View.OnClickListener
{
    public final AmbassadorFragment fragmentRef;

    public RewardsToggleListener(AmbassadorFragment fragment)
    {
        this.fragmentRef = fragment;
    }

    @Override
    public final void onClick(View view) {
        // When expanded, it removes the subtitle and shows the down arrow; when collapsed, it
        // shows the subtitle and the up arrow. The flag is flipped in the same branch so it always
        // matches the views.
        if (fragmentRef.rewardsExpanded) {
            fragmentRef.rewardsExpanded = false;
            ViewHelper.removeViews(fragmentRef.mRewardsSubtitle);
            fragmentRef.mRewardsIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        } else {
            fragmentRef.rewardsExpanded = true;
            ViewHelper.showViews(fragmentRef.mRewardsSubtitle);
            fragmentRef.mRewardsIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        }
    }
}
