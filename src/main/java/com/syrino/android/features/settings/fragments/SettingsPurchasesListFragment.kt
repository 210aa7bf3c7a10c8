/*
 * Shows one category of the user's purchases, chosen by the Target passed to a companion factory
 * and stored in the fragment arguments under "type". onCreate builds the adapter, onSetupContainer
 * builds the loading row and layout manager, and onSetupComponents sets the title and attaches the
 * recycler. Loading goes through the InfiniteLoadingProvider contract: loadMore picks the request
 * for the target, and results arrive in onLoadSuccess, which appends them to the adapter. Every
 * successful request clears hasMoreItems, so each list is fetched in one call rather than in
 * pages.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView

import kotlinx.coroutines.launch

class SettingsPurchasesListFragment : BaseSettingsFragment<SettingsPurchasesListFragment>(),
    InfiniteLoadingProvider<ArrayList<SettingsPurchase>>
{
    companion object
    {
        fun forUpcomingCharges(): SettingsPurchasesListFragment
        {
            val fragment = SettingsPurchasesListFragment()
            // Every factory stores its Target under the same "type" key that the lazy target
            // property reads back.
            HackUtil.attachFragmentArg(fragment, "type", Target.UPCOMING_CHARGES)
            return fragment
        }

        fun forPastSubscriptions(): SettingsPurchasesListFragment
        {
            val fragment = SettingsPurchasesListFragment()
            // This factory builds the arguments Bundle itself, reusing any existing one, instead
            // of calling HackUtil.attachFragmentArg.
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("type", Target.PAST_SUBSCRIPTIONS)
            fragment.arguments = arguments
            return fragment
        }

        fun forActiveSubscriptions(): SettingsPurchasesListFragment
        {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.ACTIVE_SUBSCRIPTIONS)
            return fragment
        }

        fun forOneTimePurchases(): SettingsPurchasesListFragment
        {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.ONE_TIME_PURCHASES)
            return fragment
        }

        fun forPendingBundles(): SettingsPurchasesListFragment
        {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.PENDING_BUNDLE_PURCHASES)
            return fragment
        }

        fun forFreePurchases(): SettingsPurchasesListFragment
        {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.FREE_PURCHASES)
            return fragment
        }

        fun forTokenGatedPurchases(): SettingsPurchasesListFragment
        {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.TOKEN_GATED_PURCHASES)
            return fragment
        }

        fun forOtherPurchases(): SettingsPurchasesListFragment
        {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.OTHER_PURCHASES)
            return fragment
        }
    }

    //region Lifecycle
//-------------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Created here so the adapter exists before onSetupComponents hands it to the recycler
        // model.
        purchaseListAdapter = SettingsPurchaseListItemAdapter(this)
    }

    override fun onSetupContainer()
    {
        super.onSetupContainer()

        // getViewHolder returns this instance, so it must be set before the loading provider asks
        // for it.
        loadingViewHolder = LoadingViewHolder(viewContext)
            .setSpinnerColor(SpinnerView.Color.DARK)
            .setSpinnerSize(24)

        // onSetupComponents reads this lateinit field, so this method must run before it or that
        // access throws.
        recyclerLayoutManager = LinearLayoutManager(viewContext)
        // Only the right margin is set; the others stay 0.
        bodyScrollView?.let { (it.layoutParams as android.widget.LinearLayout.LayoutParams).rightMargin = it.resources.getDimensionPixelSize(R.dimen.padding_x_large) }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // Only five targets have their own title; upcoming charges, token-gated and other
        // purchases all use the upcoming-charges title.
        val title = when (target)
        {
            Target.ACTIVE_SUBSCRIPTIONS -> R.string.my_subscriptions_title
            Target.PAST_SUBSCRIPTIONS -> R.string.your_past_subscriptions_title
            Target.PENDING_BUNDLE_PURCHASES -> R.string.your_pending_payment_specific_title
            Target.ONE_TIME_PURCHASES -> R.string.my_purchases_title
            Target.FREE_PURCHASES -> R.string.settings_free_purchases_title
            else -> R.string.settings_upcoming_charges_title
        }.run(::resolveString)

        setTitle(title)

        // The adapter and layout manager go into the shared recycler model before the component is
        // added to the body.
        recyclerComponent.model.apply {
            adapter = purchaseListAdapter
            layoutManager = recyclerLayoutManager
        }
        addBodyComponent(recyclerComponent)
    }
//-------------------------------------------------------------------------------------------------
    //endregion

    val target: Target by lazy {
        // Evaluated on first use; requireArguments throws if the fragment was created without
        // arguments, so instances should come from the companion factories.
        requireArguments().getSerializable("type") as Target
    }

    private lateinit var loadingViewHolder: LoadingViewHolder
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    private lateinit var recyclerLayoutManager: LinearLayoutManager
    /**
     * Starts true so the first loadMore runs, and only a successful load sets it to false.
     */
    private var hasMoreItems = true
    private lateinit var purchaseListAdapter: SettingsPurchaseListItemAdapter

    override fun getViewHolder(): LoadingViewHolder = loadingViewHolder

    override fun onLoadSuccess(result: ArrayList<SettingsPurchase>)
    {
        // Appends rather than replaces, then redraws the whole list, since no item ranges are
        // tracked.
        purchaseListAdapter.items.addAll(result)
        purchaseListAdapter.notifyDataSetChanged()
    }

    override fun onLoadFailed(failure: CommandError)
    {
        // A failed load only shows an error dialog; the list keeps whatever it already had.
        DialogUtil.showError(failure)
    }

    override fun onRender() = Unit

    override fun canBodyScroll() = true

    /**
     * canScrollVertically(-1) is true while the list is not yet at its top; the next method uses 1
     * to check the bottom.
     */
    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

    override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)

    /**
     * Because every success callback below clears hasMoreItems, this is true only until the first
     * successful load. After a failure it stays true.
     */
    override fun hasMore(): Boolean = hasMoreItems

    /**
     * Each branch calls a different request with the same pair of callbacks: set hasMoreItems to
     * false, then pass the list on, or pass the CommandError to onFailure unchanged.
     */
    override fun loadMore(onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onFailure: MNConsumer<CommandError>)
    {
        when (target)
        {
            Target.ACTIVE_SUBSCRIPTIONS -> {
                NetworkPresenter.getSubscriptions(
                    this,
                    { purchases ->
                        hasMoreItems = false
                        onSuccess.accept(purchases)
                    },
                    { error -> onFailure.accept(error) }
                )
            }
            Target.PAST_SUBSCRIPTIONS -> {
                // This is the only coroutine path; it runs in lifecycleScope, so the request is
                // cancelled if the fragment's lifecycle is destroyed first.
                lifecycleScope.launch {
                    // Unlike the other branches, the failure consumer comes first here, and the
                    // success consumer is wrapped so it still clears hasMoreItems before
                    // forwarding.
                    loadPastSubscriptions(onFailure, this@SettingsPurchasesListFragment, MNConsumer { hasMoreItems = false; onSuccess.accept(it) })
                }
            }
            Target.ONE_TIME_PURCHASES -> {
                NetworkPresenter.getPurchases(
                    this,
                    { purchases ->
                        hasMoreItems = false
                        onSuccess.accept(purchases)
                    },
                    { error -> onFailure.accept(error) }
                )
            }
            Target.FREE_PURCHASES -> {
                NetworkPresenter.getFree(
                    this,
                    { purchases ->
                        hasMoreItems = false
                        onSuccess.accept(purchases)
                    },
                    { error -> onFailure.accept(error) }
                )
            }
            Target.TOKEN_GATED_PURCHASES -> {
                NetworkPresenter.getTokenGated(
                    this,
                    { purchases ->
                        hasMoreItems = false
                        onSuccess.accept(purchases)
                    },
                    { error -> onFailure.accept(error) }
                )
            }
            Target.OTHER_PURCHASES -> {
                NetworkPresenter.getOtherPurchases(
                    this,
                    { purchases ->
                        hasMoreItems = false
                        onSuccess.accept(purchases)
                    },
                    { error -> onFailure.accept(error) }
                )
            }
            Target.PENDING_BUNDLE_PURCHASES -> {
                NetworkPresenter.getPendingBundles(
                    this,
                    { purchases ->
                        hasMoreItems = false
                        onSuccess.accept(purchases)
                    },
                    { error -> onFailure.accept(error) }
                )
            }
            else -> {
                // Handles UPCOMING_CHARGES, the only Target without its own branch.
                NetworkPresenter.getUpcomingCharges(
                    this,
                    { purchases ->
                        hasMoreItems = false
                        onSuccess.accept(purchases)
                    },
                    { error -> onFailure.accept(error) }
                )
            }
        }
    }

    /**
     * Selects both the title and the request; each value has a matching factory in the companion
     * object.
     */
    enum class Target {
        UPCOMING_CHARGES,
        ACTIVE_SUBSCRIPTIONS,
        ONE_TIME_PURCHASES,
        FREE_PURCHASES,
        TOKEN_GATED_PURCHASES,
        OTHER_PURCHASES,
        PENDING_BUNDLE_PURCHASES,
        PAST_SUBSCRIPTIONS
    }
}
