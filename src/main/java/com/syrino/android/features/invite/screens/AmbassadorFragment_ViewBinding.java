/*
 * Connects AmbassadorFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it in the fragment, then attaches click listeners
 * to the copy and share buttons. unbind reverses this by nulling every field and removing both
 * listeners, so the fragment keeps no views, and it can run only once per binding.
 * ButterKnife.bind in the fragment creates this object and returns it as the Unbinder.
 */
package com.syrino.android.features.invite.screens;

import handlers.AmbassadorViewListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public class AmbassadorFragment_ViewBinding implements Unbinder
{
    /**
     * unbind sets this to null, and that is how a second unbind call is detected.
     */
    public AmbassadorFragment target;

    /**
     * Kept so that unbind can remove the click listeners set on these two views.
     */
    public View copyButtonView;
    public View shareButtonView;

    @UiThread
    public AmbassadorFragment_ViewBinding(final AmbassadorFragment target, View source)
    {
        this.target = target;

        // Each lookup throws, with a message built from the quoted field description, if the id is
        // missing from source or the view has another type. Every field here is required.
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);

        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", LinearLayout.class);
        target.mMedalImage = Utils.findRequiredViewAsType(source, R.id.medal_image, "field 'mMedalImage'", AsyncImageView.class);
        target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", CustomTextView.class);
        target.mHeaderSubtitle = Utils.findRequiredViewAsType(source, R.id.header_subtitle, "field 'mHeaderSubtitle'", CustomTextView.class);
        target.mHeaderProgress = Utils.findRequiredViewAsType(source, R.id.header_progress, "field 'mHeaderProgress'", ProgressBar.class);

        target.mRewardsLayout = Utils.findRequiredViewAsType(source, R.id.rewards_layout, "field 'mRewardsLayout'", LinearLayout.class);
        target.mRewardsCollapsedLayout = Utils.findRequiredViewAsType(source, R.id.rewards_collapsed_layout, "field 'mRewardsCollapsedLayout'", LinearLayout.class);
        target.mRewardsTitle = Utils.findRequiredViewAsType(source, R.id.rewards_title, "field 'mRewardsTitle'", CustomTextView.class);
        target.mRewardsIcon = Utils.findRequiredViewAsType(source, R.id.rewards_icon, "field 'mRewardsIcon'", ImageView.class);
        target.mRewardsSubtitle = Utils.findRequiredViewAsType(source, R.id.rewards_subtitle, "field 'mRewardsSubtitle'", CustomTextView.class);

        target.mMemberInfoLayout = Utils.findRequiredViewAsType(source, R.id.member_info_layout, "field 'mMemberInfoLayout'", ConstraintLayout.class);
        target.mReferredMembersCountTextView = Utils.findRequiredViewAsType(source, R.id.referred_members_count_textview, "field 'mReferredMembersCountTextView'", CustomTextView.class);
        target.mReferredMembersTextView = Utils.findRequiredViewAsType(source, R.id.referred_members_textview, "field 'mReferredMembersTextView'", CustomTextView.class);
        target.mMembersToNextLevelCountTextView = Utils.findRequiredViewAsType(source, R.id.members_to_next_level_count_textview, "field 'mMembersToNextLevelCountTextView'", CustomTextView.class);
        target.mMembersToNextLevelTextView = Utils.findRequiredViewAsType(source, R.id.members_to_next_level_textview, "field 'mMembersToNextLevelTextView'", CustomTextView.class);

        target.mAmbassadorCodeLayout = Utils.findRequiredViewAsType(source, R.id.ambassador_code_layout, "field 'mAmbassadorCodeLayout'", LinearLayout.class);
        target.mAmbassadorCodeTitle = Utils.findRequiredViewAsType(source, R.id.ambassador_code_title, "field 'mAmbassadorCodeTitle'", CustomTextView.class);
        target.mAmbassadorCodeSubtitle = Utils.findRequiredViewAsType(source, R.id.ambassador_code_subtitle, "field 'mAmbassadorCodeSubtitle'", CustomTextView.class);
        target.mAmbassadorCodeLink = Utils.findRequiredViewAsType(source, R.id.ambassador_code_link, "field 'mAmbassadorCodeLink'", CustomTextView.class);
        // The copy button is found as a plain View first because it needs both the typed field and
        // a listener. The description names both the field and copyToClipboard for error messages.
        View view = Utils.findRequiredView(source, R.id.ambassador_code_link_copy_button, "field 'mAmbassadorCodeLinkCopyButton' and method 'copyToClipboard'");
        target.mAmbassadorCodeLinkCopyButton = Utils.castView(view, R.id.ambassador_code_link_copy_button, "field 'mAmbassadorCodeLinkCopyButton'", CustomTextView.class);
        copyButtonView = view;
        // Index 0 marks the copy button; the share button below uses index 1 with the same
        // listener class.
        view.setOnClickListener(new AmbassadorViewListener(target, 0));
        target.mAmbassadorCodeLinkLayout = Utils.findRequiredViewAsType(source, R.id.ambassador_code_link_layout, "field 'mAmbassadorCodeLinkLayout'", LinearLayout.class);

        target.mShareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'mShareTitle'", CustomTextView.class);
        // Same pattern as the copy button: a typed field, a saved view and a listener.
        view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'invite'");
        target.mShareButton = Utils.castView(view, R.id.share_button, "field 'mShareButton'", CustomTextView.class);
        shareButtonView = view;
        view.setOnClickListener(new AmbassadorViewListener(target, 1));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AmbassadorFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call fails at the check above.
        this.target = null;

        // After these assignments the views can be collected once the fragment's view is gone, and
        // any later use of them in the fragment, such as canScrollUp, throws NullPointerException.
        target.mTopBarLayout = null;
        target.mScrollView = null;
        target.mHeaderLayout = null;
        target.mMedalImage = null;
        target.mHeaderTitle = null;
        target.mHeaderSubtitle = null;
        target.mHeaderProgress = null;
        target.mRewardsLayout = null;
        target.mRewardsCollapsedLayout = null;
        target.mRewardsTitle = null;
        target.mRewardsIcon = null;
        target.mRewardsSubtitle = null;
        target.mMemberInfoLayout = null;
        target.mReferredMembersCountTextView = null;
        target.mReferredMembersTextView = null;
        target.mMembersToNextLevelCountTextView = null;
        target.mMembersToNextLevelTextView = null;
        target.mAmbassadorCodeLayout = null;
        target.mAmbassadorCodeTitle = null;
        target.mAmbassadorCodeSubtitle = null;
        target.mAmbassadorCodeLink = null;
        target.mAmbassadorCodeLinkCopyButton = null;
        target.mAmbassadorCodeLinkLayout = null;
        target.mShareTitle = null;
        target.mShareButton = null;

        // The listeners were created with target, so removing them stops these views from
        // referencing the fragment.
        copyButtonView.setOnClickListener(null);
        copyButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}
