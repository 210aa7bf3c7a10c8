/*
 * Function0 that opens SpaceMembersFragment for the stored segment within the network that is
 * current at call time, then returns Unit. Every type value takes the same path, so the stored
 * type does not change the result.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.features.members.screens.SpaceMembersFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the members list of the given segment in the current network
 */
public final class SpaceMembersOpenAction implements Function0
{
    public final int type;
    public final Segment segment;

    public SpaceMembersOpenAction(Segment segment, int type)
    {
        this.type = type;
        this.segment = segment;
    }

    @Override
    public final Object invoke()
    {
        Unit unit;
        switch (this.type)
        {
            case 0:
                // Network.Companion.current() is looked up on each invoke, not when the action is
                // built, so a network change in between is picked up.
                SpaceMembersFragment.Companion.create(Network.Companion.current(), this.segment, true).show();
                unit = Unit.INSTANCE;
                return unit;
            default:
                SpaceMembersFragment.Companion.create(Network.Companion.current(), this.segment, true).show();
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
