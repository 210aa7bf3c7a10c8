/*
 * Shows one flex space as a component screen. onCreate looks the space up by the id in the
 * arguments. onSetupComponents builds the layout: a header with the background, the title text and
 * scrollable tabs; a body with a feature label and a frame that holds the feature's child screen;
 * and a join button in the footer. render rebuilds the tabs from the space's features and picks
 * one to select. showFeature swaps the child screen, and FeaturePager.shown remembers what is on
 * screen so the same feature is not replaced twice. refreshSpace reloads the space,
 * SpaceUpdatedEvent replaces it, and the loads counter drops answers that arrive late.
 */
package com.syrino.android.features.midetec.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.actions.ViewActionTask
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.SpaceDeletedEvent
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import kotlinx.coroutines.launch
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.dispatch.TaggedDispatcher
import app.dispatch2.SwitchConsumer
import app.dispatch3.CallbackDispatcher
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A flex space: its header (background, name, description, live broadcast), one tab per feature, and a join button. */
class FlexSpaceFragment : FullComponentFragment() {

    /** The header's state: the broadcast live in the space now, if any. */
    class HeaderModel : BaseComponentModel() {
        /**
         * Read by renderHeader, which adds a "● Live:" line to the title while this is set.
         */
        var liveSpace: LiveSpace? = null
            private set

        /**
         * Only stores the broadcast; the header shows it the next time renderHeader runs.
         */
        fun setOnlineLiveSpace(space: LiveSpace?) {
            liveSpace = space
        }
    }

    /**
     * Created in onSetupComponents, so the lateinit binding must not be read before that runs.
     */
    class Binding(val backgroundImageView: ImageView, val model: HeaderModel)

    /** The selected feature tab. */
    class IndicatorModel(private val onSelect: (Int) -> Unit) {
        /**
         * Starts at 0. render falls back on it, clamped to the last tab, when the shown feature is
         * no longer among the features.
         */
        var selectedTabIndex: Int = 0
            private set

        /**
         * With notify true, onSelect selects the tab and shows the feature. The tab listener
         * passes false because the tab is already selected and the listener shows the feature
         * itself.
         */
        fun setSelectedTab(index: Int, notify: Boolean) {
            selectedTabIndex = index
            if (notify) onSelect(index)
        }
    }

    class Indicator(val model: IndicatorModel)

    /** Shows the selected feature's screen below the tabs; reselecting a tab shows it again from its start. */
    inner class FeaturePager {
        /**
         * Generated once per fragment instance. The body's FrameLayout takes this id, and show
         * replaces the child screen inside it.
         */
        val containerId = View.generateViewId()
        /**
         * Null means nothing counts as shown, so the next showFeature replaces the screen even for
         * the same feature. Reselecting a tab, refreshSpace, and a change of membership or name
         * all set it to null.
         */
        var shown: Feature? = null

        /**
         * Clearing shown first makes showFeature's equality check fail, so a new screen replaces
         * the current one.
         */
        fun onTabReselected(index: Int) {
            shown = null
            showFeature(index)
        }

        fun show(fragment: Fragment) {
            // childFragmentManager needs the fragment attached, hence the isAdded check.
            // commitAllowingStateLoss does not throw after the state is saved, but such a change
            // can be lost when the state is restored.
            if (isAdded) childFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
        }
    }

    /**
     * FlexSpace.EMPTY until onCreate. Later replaced by refresh answers and by update events.
     */
    var space: FlexSpace = FlexSpace.EMPTY
        private set
    override val primarySpaceContext: FlexSpace get() = space
    /** The same as [primarySpaceContext], typed as the flex space it is. */
    @JvmName("getPrimaryFlexSpace")
    fun getPrimarySpaceContext(): FlexSpace = space

    lateinit var binding: Binding
        private set
    /**
     * onSelect only runs from render, after tabs exists; getTabAt gives null for an index outside
     * the tabs. Selecting the tab fires onTabSelected, which already shows the feature, so the
     * second showFeature call returns at once because shown matches.
     */
    val fragmentIndicator = Indicator(IndicatorModel { tabs.getTabAt(it)?.select(); showFeature(it) })
    val fragmentPager = FeaturePager()
    /**
     * render checks isInitialized on this field, so it does nothing until onSetupComponents has
     * run.
     */
    private lateinit var tabs: TabLayout
    private val titleText = TextComponent.create("", TextStyle.TEXT_STYLE_BODY_REGULAR)
    private val featureText = TextComponent.create("", TextStyle.TEXT_STYLE_BODY_REGULAR)
    private val joinButton = ButtonComponent(ButtonModel().apply { buttonText = MNString.fromString("Join") })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments; create always puts SPACE_ID.
        space = FlexSpace.get(requireArguments().getLong(SPACE_ID))
    }

    override fun onSetupComponents() {
        val background = ImageView(requireContext()).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        binding = Binding(background, HeaderModel())
        // Redraws the title whenever the header model notifies its observers.
        binding.model.addObserver { renderHeader() }
        tabs = TabLayout(requireContext()).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // notify is false here: with true, onSelect would select this tab again and call
                // showFeature a second time.
                fragmentIndicator.model.setSelectedTab(tab.position, false)
                showFeature(tab.position)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = fragmentPager.onTabReselected(tab.position)
        })
        // Gives the background a height even when it holds no image.
        background.minimumHeight = resolveDimen(R.dimen.margin_9x)
        addHeaderComponent(ViewComponent(background))
        addHeaderComponent(titleText.withDefaultHorizontalMargins())
        addHeaderComponent(ViewComponent(tabs))
        addBodyComponent(featureText.withDefaultHorizontalMargins())
        // The frame carries containerId, so FeaturePager.show can place each feature's screen in
        // it.
        addBodyComponent(ViewComponent(FrameLayout(requireContext()).apply { id = fragmentPager.containerId }))
        addFooterComponent(joinButton)
        joinButton.model.onClickHandler = SwitchConsumer(joinButton.model, this, 19)
        // Runs after tabs exists, so render draws now with the cached space while the first load
        // runs.
        refreshSpace(space)
        // Collected in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            MBApplication.eventBus.subscribe().collect { e ->
                if (e is SpaceUpdatedEvent && e.space.id == space.id) {
                    // Makes any refresh still pending outdated. For example, refreshSpace takes
                    // load 1 (loads = 1), then this event sets loads to 2; the answer for load 1
                    // then fails load == loads and is dropped, keeping the event's space.
                    loads++
                    // joined on another screen of the space, or renamed: the feature's screen shows again, with what members see
                    if (e.space.isMember != space.isMember || e.space.name != space.name) fragmentPager.shown = null
                    space = e.space
                    render()
                }
                // Goes back only when this screen stands alone (no parent) and is the navigator's
                // current screen; inside a container the next line handles the deletion.
                if (e is SpaceDeletedEvent && e.spaceId == space.id && parentFragment == null && FragmentNavigator.getCurrentFragment() === this@FlexSpaceFragment) FragmentNavigator.handleBackPressed()
                // the home's landing space is gone: the home lands again, as at start
                if (e is SpaceDeletedEvent && e.spaceId == space.id) (parentFragment as? MainContainerFragment)?.takeIf { it.currentChildFragment === this@FlexSpaceFragment }?.openDefaultFlexSpace {}
            }
        }
    }

    /** The loads of the space sent; an answer to one but the last, landing late, would bring back what a join or an update heard since changed. */
    private var loads = 0

    /** Loads [space] again from the server and redraws the screen with it, the shown feature's screen too, its feed from the first page. */
    fun refreshSpace(space: FlexSpace) {
        // Clearing shown makes render show the selected feature's screen again, even if the same
        // tab stays selected.
        fragmentPager.shown = null
        com.syrino.android.features.feed.models.Feed.getOrCreateFeedInstanceForSpace(space).signalCollectionStale()
        // Numbers this load; a later load or update event raises loads past it.
        val load = ++loads
        // The answer is applied only while this is still the latest load.
        FlexSpace.refresh(this, space.id, { fresh -> if (load == loads) { this.space = fresh; render() } }, null)
        // Draws at once with the space already held, not the answer, which has not arrived yet.
        render()
    }

    private fun render() {
        if (!this::tabs.isInitialized) return
        renderHeader()
        // removeAllTabs leaves no tab selected, and addTab with false selects none, so selecting
        // below fires onTabSelected afresh.
        tabs.removeAllTabs()
        space.features.forEachIndexed { i, _ -> tabs.addTab(tabs.newTab().also { TaggedDispatcher(this, 0).onConfigureTab(it, i) }, false) }
        // The tab of the feature still shown is kept, matched by key; otherwise the last index is
        // reused, clamped. Example: features [feed, events, members] with events shown become
        // [events, members], so tab 0 is chosen. If shown is null and index 2 was selected, 2 is
        // clamped to 1.
        if (space.features.isNotEmpty()) fragmentIndicator.model.setSelectedTab(space.features.indexOfFirst { it.key == fragmentPager.shown?.key }.takeIf { it >= 0 } ?: fragmentIndicator.model.selectedTabIndex.coerceAtMost(space.features.size - 1), true)
        // origin acts once: it waits until the space has features, then is removed from the
        // arguments so later renders do not repeat it.
        requireArguments().getString("origin").takeUnless { it.isNullOrEmpty() || space.features.isEmpty() }?.let {
            requireArguments().remove("origin")
            ViewActionTask(this, it, 3).invoke()
        }
        // The join button's gone state follows isMember, so it updates with each refresh or update
        // event.
        joinButton.model.toggleGone(space.isMember)
    }

    private fun renderHeader() {
        // Empty when no broadcast is set. Example: name "Art", description "Draw" and live "Jam"
        // give "Art\nDraw\n● Live: Jam".
        val live = binding.model.liveSpace?.let { "\n● Live: ${it.name}" }.orEmpty()
        titleText.model.setText("${space.name}\n${space.description}$live")
        titleText.model.markDirty()
        CallbackDispatcher(this, 7).invoke(null)
    }

    override fun canBodyScroll(): Boolean = false

    private fun showFeature(index: Int) {
        // An index outside the features, such as after the list shrinks, is ignored.
        val feature = space.features.getOrNull(index) ?: return
        // The same feature is not replaced; clearing shown forces a new screen.
        if (feature == fragmentPager.shown) return
        fragmentPager.shown = feature
        featureText.model.setText(feature.name)
        // The label's gone state is set for the five keys that have screens below.
        featureText.model.toggleGone(feature.key in listOf(Feed.KEY, Event.KEY, MemberList.KEY, Course.KEY, "chat"))
        featureText.model.markDirty()
        // Chat fetches its conversation first, and shows it only if chat is still the shown
        // feature, so a late answer does not cover a tab picked since.
        when (feature.key) {
            Feed.KEY -> fragmentPager.show(BaseSpaceFeedFragment().apply { arguments = bundleOf("space" to space) })
            Event.KEY -> fragmentPager.show(EventsFragment.create(space))
            MemberList.KEY -> fragmentPager.show(SpaceMembersFragment.create(space, null))
            Course.KEY -> fragmentPager.show(CourseContentFragment.create(space))
            "chat" -> Conversations.getOrFetch(this, space.id, null, { if (fragmentPager.shown == feature) fragmentPager.show(BaseConversationDetailFragment.create(it)) }, { ToastUtil.showError(it) })
        }
    }

    /** Fills a feature tab's view with [feature]'s name. */
    fun bindFeatureTab(binding: FeatureTabLayoutBinding, selected: Boolean, feature: Feature) {
        binding.tabTitle.text = feature.name
        // isSelected sets the view's selected state, which selector drawables and colors use.
        binding.tabTitle.isSelected = selected
    }

    fun resolveColor(@ColorRes res: Int): Int = ContextCompat.getColor(viewContext, res)

    companion object {
        private const val SPACE_ID = "space_id"

        // Stores only the space id, so onCreate looks the space up again. Optional values that are
        // null are left out of the bundle, except subject and detail, which are always put; origin
        // defaults to empty, and render skips an empty origin.
        @JvmStatic
        fun create(
            space: Space,
            origin: String = "",
            subject: String? = null,
            detail: String? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
            fromId: Long? = null,
            toId: Long? = null,
        ): FlexSpaceFragment = FlexSpaceFragment().apply {
            arguments = Bundle().apply {
                putLong(SPACE_ID, space.id)
                putString("origin", origin)
                putString("subject", subject)
                putString("detail", detail)
                memberListType?.let { putString("member_list_type", it.name) }
                fromId?.let { putLong("from_id", it) }
                toId?.let { putLong("to_id", it) }
            }
        }
    }
}
