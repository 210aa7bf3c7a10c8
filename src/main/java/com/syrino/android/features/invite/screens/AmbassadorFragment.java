/*
 * Shows a user's ambassador status on one scrolling screen: a coloured header with medal and level
 * progress, an optional collapsible rewards message, referral counts, and the referral link with
 * copy and share buttons. onCreateView binds the views, reads the current network and user, asks
 * for a user refresh and draws at once. updateViews then redraws every section from the user's
 * data, and it runs again when the refresh succeeds. Each updateViews call also requests the
 * referral link, which ReferralLinkConsumer writes back into referralLink and the link text view.
 * RewardsToggleListener flips rewardsExpanded to show or hide the rewards message.
 */
package com.syrino.android.features.invite.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.invite.data.AmbassadorLevel;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

import handlers.AmbassadorClickListener;
import handlers.ReferralErrorConsumer;

import org.apache.commons.lang3.StringUtils;

public class AmbassadorFragment extends MBFragment implements DisableSpaceContext
{
    /**
     * Index passed to AmbassadorClickListener from the level-up action in the header; the
     * referred-members count passes index 1 instead.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Draws titleModel into mTopBarLayout; it is built in the constructor so that it wraps this
     * fragment's own titleModel instance.
     */
    public final TitleComponent titleComponent;
    public final TitleModel titleModel = new TitleModel();
    public User user;
    public Network network;
    /**
     * Null when the user's next level reports itself empty. The header progress bar and the
     * member-info section test for that null.
     */
    public AmbassadorLevel nextLevel;
    /**
     * Starts as the user's stored link and is replaced when the referral link request answers;
     * copyToClipboard and invite read it at tap time.
     */
    public String referralLink;
    public MNColor ambassadorColor;
    public AmbassadorLevel currentLevel;
    /**
     * Read and flipped only by RewardsToggleListener. updateViews never sets it or the subtitle's
     * visibility, so a redraw keeps the expand state.
     */
    public boolean rewardsExpanded = false;

    @BindView(R.id.top_bar_layout) SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.scrollview) ScrollView mScrollView;

    @BindView(R.id.header_layout) LinearLayout mHeaderLayout;
    @BindView(R.id.medal_image) AsyncImageView mMedalImage;
    @BindView(R.id.header_title) CustomTextView mHeaderTitle;
    @BindView(R.id.header_subtitle) CustomTextView mHeaderSubtitle;
    @BindView(R.id.header_progress) ProgressBar mHeaderProgress;

    @BindView(R.id.rewards_layout) LinearLayout mRewardsLayout;
    @BindView(R.id.rewards_collapsed_layout) LinearLayout mRewardsCollapsedLayout;
    @BindView(R.id.rewards_title) CustomTextView mRewardsTitle;
    @BindView(R.id.rewards_icon) ImageView mRewardsIcon;
    @BindView(R.id.rewards_subtitle) CustomTextView mRewardsSubtitle;

    @BindView(R.id.member_info_layout) ConstraintLayout mMemberInfoLayout;
    @BindView(R.id.referred_members_count_textview) CustomTextView mReferredMembersCountTextView;
    @BindView(R.id.referred_members_textview) CustomTextView mReferredMembersTextView;
    @BindView(R.id.members_to_next_level_count_textview) CustomTextView mMembersToNextLevelCountTextView;
    @BindView(R.id.members_to_next_level_textview) CustomTextView mMembersToNextLevelTextView;

    @BindView(R.id.ambassador_code_layout) LinearLayout mAmbassadorCodeLayout;
    @BindView(R.id.ambassador_code_title) CustomTextView mAmbassadorCodeTitle;
    @BindView(R.id.ambassador_code_subtitle) CustomTextView mAmbassadorCodeSubtitle;
    @BindView(R.id.ambassador_code_link) CustomTextView mAmbassadorCodeLink;
    @BindView(R.id.ambassador_code_link_copy_button) CustomTextView mAmbassadorCodeLinkCopyButton;
    @BindView(R.id.ambassador_code_link_layout) LinearLayout mAmbassadorCodeLinkLayout;

    @BindView(R.id.share_title) CustomTextView mShareTitle;
    @BindView(R.id.share_button) CustomTextView mShareButton;

    public AmbassadorFragment()
    {
        this.titleComponent = new TitleComponent(titleModel);
    }

    @Override
    public boolean isPopupNavigation() { return true; }

    /**
     * True while the content is not at its top, since a negative direction asks about scrolling
     * up. It reads mScrollView, so the views must be bound.
     */
    @Override
    public boolean canScrollUp() { return mScrollView.canScrollVertically(-1); }

    @Override
    public boolean canScrollDown() { return mScrollView.canScrollVertically(1); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_ambassador, container, false);
        // Fills the @BindView fields and click handlers through AmbassadorFragment_ViewBinding,
        // and the returned unbinder clears them again. updateViews must not run before this line.
        this.unbinder = ButterKnife.bind(this, layout);

        // network and user are read once here, and every later updateViews call reuses them.
        network = Network.current();

        user = User.current();

        // On a successful refresh, updateViews runs again to redraw with the new data. A failure
        // is ignored and the first drawing stays.
        User.current().refresh(this, this::updateViews, error -> { });

        // Draws straight away from the data already held, so the screen is filled before the
        // refresh answers.
        updateViews();

        return layout;
    }

    /**
     * Rebuilds the title, header, rewards, member info and link sections from user, network and
     * the level fields. It runs once from onCreateView and again after each successful refresh.
     * Example: an ambassador who has just reached a new level gets the level-up title with the
     * level name, the congratulations text and a tappable level-up action, with the progress bar
     * hidden.
     */
    public final void updateViews()
    {
        // Level and colour are taken from user on each call, so a refresh redraws them.
        currentLevel = user.getCurrentAmbassadorLevel();
        // An empty next level is stored as null, so later checks need only a null test.
        nextLevel = user.getNextAmbassadorLevel().isEmpty() ? null : user.getNextAmbassadorLevel();
        ambassadorColor = user.getAmbassadorColor();
        // Non-ambassadors get an empty title. Ambassadors who have just reached a new level get
        // the level-up title with the current level's name; other ambassadors get the
        // ambassador_became_title string.
        titleModel.configureFor(this)
                  .setTitle(
                      !user.isAmbassador() ? "" :
                      user.hasReachedNewAmbassadorLevel()
                      ? resolveString(R.string.ambassador_level_up_title, currentLevel.getName())
                      : resolveString(R.string.ambassador_became_title)
                  )
                  .setCustomStyle(ambassadorColor, false)
                  .markDirty();
        // Re-attached on every redraw, after the model has been updated above.
        titleComponent.attachToFragment(this, mTopBarLayout);
        // The Rewards region below shows or removes mRewardsLayout again, so its host-message test
        // decides the final visibility.
        ViewHelper.toggleViews(user.isAmbassador(), mRewardsLayout);

        //region Header
        ViewKt.setBackgroundColor(mHeaderLayout, ambassadorColor);

        if (user.isAmbassador())
        {
            mMedalImage.load(currentLevel.getMedalImageUrl(), R.color.medal_placeholder);
            // The progress bar shows only for an ambassador who has a next level and has not just
            // levelled up. The subtitle shows only in the level-up case.
            ViewHelper.toggleViews(!user.hasReachedNewAmbassadorLevel() && nextLevel != null, mHeaderProgress);
            ViewHelper.toggleViews(user.hasReachedNewAmbassadorLevel(), mHeaderSubtitle);

            // Level-up case: the title becomes the congratulations message in body style, and the
            // subtitle becomes a tappable level-up action.
            if (user.hasReachedNewAmbassadorLevel())
            {
                mHeaderTitle.setTextAppearance(R.style.MNBody);
                mHeaderTitle.setTextColor(MNColorKt.ifDarkLight(MNColor.white, MNColor.textOnImageColor));
                mHeaderTitle.setAlpha(0.8f);
                mHeaderTitle.setAllCaps(false);
                mHeaderTitle.setText(user.getAmbassadorCongratsMessage());

                mHeaderSubtitle.setTextAppearance(R.style.MNH2);
                mHeaderSubtitle.setTextColor(MNColorKt.ifDarkLight(MNColor.white, MNColor.textInvertedColor));
                mHeaderSubtitle.setTextRes(R.string.ambassador_level_up_action);
                mHeaderSubtitle.setOnClickListener(new AmbassadorClickListener(this, DEFAULT_INDEX));
            }
            else
            {
                // Regular case: the title is the current level name in upper case, and the bar
                // shows progress toward the next level.
                mHeaderTitle.setTextAppearance(R.style.MNH4);
                mHeaderTitle.setTextColor(MNColorKt.ifDarkLight(MNColor.white, MNColor.textOnImageColor));
                mHeaderTitle.setText(currentLevel.getName().toUpperCase());
                mHeaderProgress.setProgress(user.getNextAmbassadorLevelProgress());
            }
        }
        else
        {
            // Non-ambassadors see the network's program image, title and description instead of
            // level data, and removeViews takes the progress bar out.
            ViewHelper.removeViews(mHeaderProgress);
            ViewHelper.showViews(mHeaderSubtitle);
            mMedalImage.load(network.getAmbassadorImageUrl(), R.color.medal_placeholder);

            mHeaderTitle.setTextAppearance(R.style.MNH3);
            mHeaderTitle.setTextColor(MNColorKt.ifDarkLight(MNColor.white, MNColor.textOnImageColor));
            mHeaderTitle.setAllCaps(false);
            mHeaderTitle.setText(network.getAmbassadorProgramTitle());

            mHeaderSubtitle.setTextAppearance(R.style.MNButton);
            mHeaderSubtitle.setTextColor(MNColorKt.ifDarkLight(MNColor.white, MNColor.textInvertedColor));
            mHeaderSubtitle.setAlpha(0.6f);
            mHeaderSubtitle.setText(network.getAmbassadorProgramDescription());
        }
        //endregion

        //region Rewards

        if (StringUtils.isNotBlank(user.getAmbassadorHostMessage()) && user.isAmbassador())
        {
            // Reached only for an ambassador whose host message is not blank; a null, empty or
            // whitespace-only message counts as blank. The collapsed row gets a new toggle
            // listener on each redraw.
            ViewHelper.showViews(mRewardsLayout);
            mRewardsSubtitle.setText(user.getAmbassadorHostMessage());
            mRewardsCollapsedLayout.setOnClickListener(new RewardsToggleListener(this));
        }
        else
        {
            ViewHelper.removeViews(mRewardsLayout);
        }
        //endregion

        //region Member info
        mReferredMembersCountTextView.setTextColor(ambassadorColor);
        // The referral count is shown minified next to a plural label chosen by the same count.
        // Tapping the number creates AmbassadorClickListener with index 1.
        mReferredMembersCountTextView.setText(StringUtil.minifyNumber(user.getReferralCount()));
        mReferredMembersCountTextView.setOnClickListener(new AmbassadorClickListener(this, 1));
        mReferredMembersTextView.setText(StringUtil.getPluralString(getViewContext(), R.plurals.referred_members_plural, user.getReferralCount()));

        // With a next level, the count is how many more referrals unlock it, and the label names
        // that level. With no next level, a template text and the top-level label are shown
        // instead.
        if (nextLevel != null)
        {
            mMembersToNextLevelCountTextView.setTextAppearance(R.style.MNH4Emphasized);
            mMembersToNextLevelCountTextView.setTextColor(ambassadorColor);
            mMembersToNextLevelCountTextView.setText(StringUtil.minifyNumber(user.getNextAmbassadorLevelUnlockCount()));
            mMembersToNextLevelTextView.setText(resolveString(R.string.members_to_next_level, nextLevel.getName()));
        }
        else
        {
            mMembersToNextLevelCountTextView.setTextAppearance(R.style.MNH3Emphasized);
            mMembersToNextLevelCountTextView.setTextTemplateRes(R.string.text_twocma_text);
            mMembersToNextLevelTextView.setTextRes(R.string.top_ambassador_level);
        }
        //endregion

        //region Ambassador code
        referralLink = user.getReferralLink();
        // Each redraw starts a new request for the current network's link. Until it answers, the
        // link text shows the user's stored link read just above; the consumer then overwrites
        // both the field and the text.
        NetworkPresenter.getReferralLink(this,
                                         Network.current().getId(),
                                         new ReferralLinkConsumer(this),
                                         new ReferralErrorConsumer(0));

        mAmbassadorCodeTitle.setText(resolveString(R.string.ambassador_code_title, user.getFirstName()));
        ColorPainter.paintBackground(mAmbassadorCodeLinkLayout, MNColorKt.ifDarkLight(R.color.ambassador_code_link_background, R.color.ambassador_code_link_background_dark));
        mAmbassadorCodeSubtitle.setTextTemplateRes(R.string.any_text_twocma_text);
        mAmbassadorCodeLink.setText(referralLink);
        // The copy and share buttons are painted in the ambassador colour, like the header and the
        // counts.
        ColorPainter.paintBackground(mAmbassadorCodeLinkCopyButton, ambassadorColor);
        ColorPainter.paintBackground(mShareButton, ambassadorColor);
        //endregion
    }

    @OnClick(R.id.ambassador_code_link_copy_button)
    public void copyToClipboard()
    {
        // Copies whatever referralLink holds at tap time, which is either the stored link or the
        // one from the request.
        AppUtil.setClipboardText(referralLink);
    }

    @OnClick(R.id.share_button)
    public void invite()
    {
        // Shares the same referralLink value through ExternalServiceHelper.
        ExternalServiceHelper.share(this, referralLink);
    }
}
