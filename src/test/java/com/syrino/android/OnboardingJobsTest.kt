package com.syrino.android

import com.syrino.android.TestSession.tabs
import android.os.Looper
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchFragment
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.contexts.MainActivity
import com.syrino.android.stubs.server.BackendServer
import com.syrino.android.stubs.server.BackendState
import com.syrino.android.stubs.server.CommunityStore
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Onboarding from a fresh install: MainActivity starts with no stored session. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {

    private lateinit var activity: MainActivity

    @Before
    fun freshStart() {
        AppConfig.serverUrl = BackendServer.start()
        AppConfig.realtimeHost = BackendServer.current().realtime.host
        App.endLocalSession()
        known = synchronized(state) { state.users.keys.toSet() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The members before the test: the accounts it made would meet its rerun's sign-up. */
    private lateinit var known: Set<Long>

    @After
    fun close() {
        TestSession.close()
        synchronized(state) {
            (state.users.keys - known).forEach { id -> state.users.remove(id); state.spaceMembers.values.forEach { it.remove(id) } }
            state.networks.values.removeIf { it["name"].asString == "Makers Guild" }
            state.membershipStatuses.remove(2L)
            state.profileAnswers.clear()
        }
    }

    private fun views(view: View = MBApplication.mainActivity.window.decorView): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun textView(text: String): TextView {
        var found: TextView? = null
        TestSession.await { found = views().filterIsInstance<TextView>().lastOrNull { it !is EditText && it.text.toString() == text }; found != null }
        return found!!
    }

    private fun tap(text: String) {
        var view: View = textView(text)
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /** Taps the footer button of the in-app onboarding screen [screen] once it shows. */
    private fun footer(screen: Class<*>) {
        TestSession.await { FragmentNavigator.getCurrentFragment().let { screen.isInstance(it) && it.view != null } }
        FragmentNavigator.getCurrentFragment().requireView().findViewById<View>(R.id.action_button)!!.performClick()
    }

    /** Types [value] into the visible field hinted [hint]. */
    private fun type(hint: String, value: String) {
        var field: EditText? = null
        TestSession.await { field = views().filterIsInstance<EditText>().lastOrNull { it.hint?.toString() == hint }; field != null }
        field!!.setText(value)
    }

    /** The app core was started again: it opens as a new MainActivity, which lands on the network's home (when [home]). */
    private fun awaitAppCore(home: Boolean = true) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(500) {
            if (app.peekNextStartedActivity() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)).also { Thread.sleep(10) }
        }
        val intent = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        if (home) TestSession.await { FragmentNavigator.mainFragment?.isResumed == true }
    }

    /** Turns the phone: the activity is made again. */
    private fun turn() {
        MBApplication.mainActivity.recreate()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Finds the network and signs in to it as [email], waiting for its home. */
    private fun signIn(email: String, password: String) {
        tapSignIn(email, password)
        awaitAppCore()
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it !is PlaceholderFragment && it !is MainFragment && it.isResumed } }
    }

    /** Finds the network and taps Sign In with [email] and [password]. */
    private fun tapSignIn(email: String, password: String) {
        tap("Find a network")
        type("Search networks", "Syrino")
        tap("Syrino Community")
        tap("Sign In")
        activity.recreate()
        type("Email", email)
        type("Password", password)
        tap("Sign In")
    }

    /** A wrong password is refused with the server's reason (a bare "HTTP 401" showed). */
    @Test
    fun wrongPasswordIsRefusedWithTheReason() {
        tapSignIn(BackendState.DEMO_EMAIL, "not-the-password")
        TestSession.await { TestSession.windows().any { w -> views(w).any { it is TextView && it.text.toString() == "The email or password is not right" } } }
    }

    /** The member lands on the first space they are in, as the network is loaded again once signed in. */
    @Test
    fun memberSignsInToExistingNetwork() {
        signIn(BackendState.DEMO_EMAIL, BackendState.DEMO_PASSWORD)
        assertEquals(101L, (FragmentNavigator.getCurrentFragment() as? FlexSpaceFragment)?.space?.id)
        assertEquals(BackendState.NETWORK_ID, AppSession.currentNetwork.id)
        assertEquals(BackendState.DEMO_EMAIL, AppSession.currentUser.email)
    }

    /** After a member logs out, the network's row leads to its sign-in again, and the next member sees a post with their own cheer, not the last member's. */
    @Test
    fun nextMemberSignsInAfterLogOut() {
        synchronized(state) { state.createUser(BackendState.NETWORK_ID, "Otto Other", "otto@syrino.example", "otto-pass") }
        signIn(BackendState.DEMO_EMAIL, BackendState.DEMO_PASSWORD)
        FragmentNavigator.showFragment(PostDetailFragment.create(901))
        textView("Cheered (2)")
        FragmentNavigator.handleBackPressed()
        logOut()
        signIn("otto@syrino.example", "otto-pass")
        FragmentNavigator.showFragment(PostDetailFragment.create(901))
        textView("Cheer (2)")
    }

    /** A space's feed page still on its way when a member logs out doesn't show its posts to the next member (Otto isn't in the Welcome Lounge). */
    @Test
    fun feedPageLandingAfterLogOutStaysTheLastMembers() {
        synchronized(state) { state.createUser(BackendState.NETWORK_ID, "Otto Other", "otto@syrino.example", "otto-pass") }
        TestSession.slow { "spaces/101/feed" in it }
        try {
            signIn(BackendState.DEMO_EMAIL, BackendState.DEMO_PASSWORD)
            logOut()
        } finally {
            TestSession.slow { false }
        }
        TestSession.awaitServerCalls()
        signIn("otto@syrino.example", "otto-pass")
        FragmentNavigator.showFragment(PostDetailFragment.create(902))
        TestSession.awaitServerCalls()
        assertTrue(views().none { it is TextView && it.text.toString() == "House rules" })
    }

    /** Logs out from the profile tab's settings. */
    private fun logOut() {
        tabs().getTabAt(4)!!.select()
        for (row in listOf(ProfileFragment.MY_POSTS, activity.getString(R.string.settings_title), activity.getString(R.string.logout_button))) {
            var target: (() -> Unit)? = null
            TestSession.await { target = TestSession.findTap(activity.window.decorView, row); target != null }
            target!!()
        }
        awaitAppCore(home = false)
    }

    /** Clearing the network search drops the networks the last term found. */
    @Test
    fun clearedNetworkSearchShowsNoNetwork() {
        tap("Find a network")
        type("Search networks", "Founders")
        textView("Founders Circle")
        type("Search networks", "")
        TestSession.await { views().none { it is TextView && it.text.toString() == "Founders Circle" } }
    }

    /** Typed fast, the network search shows the networks of the term typed last, though the first term's answer lands later. */
    @Test
    fun networkSearchTypedFastShowsTheLastTermsNetworks() {
        tap("Find a network")
        TestSession.slow { "query=Founders" in it }
        try {
            type("Search networks", "Founders")
            type("Search networks", "Syrino")
            textView("Syrino Community")
            TestSession.awaitServerCalls()
            assertTrue(views().none { it is TextView && it.text.toString() == "Founders Circle" })
        } finally {
            TestSession.slow { false }
        }
    }

    @Test
    fun backThenFindANetworkShowsTheSearchAgain() {
        tap("Find a network")
        TestSession.await { FragmentNavigator.getCurrentFragment() is ExternalNetworkSearchFragment }
        FragmentNavigator.handleBackPressed()
        tap("Find a network")
        TestSession.await { FragmentNavigator.getCurrentFragment() is ExternalNetworkSearchFragment }
    }

    @Test
    fun backFromFindYoursThenFindANetworkShowsTheSearch() {
        tap("Find yours")
        type("Email", "")
        FragmentNavigator.handleBackPressed()
        tap("Find a network")
        TestSession.await { FragmentNavigator.getCurrentFragment() is ExternalNetworkSearchFragment }
    }

    /** A turn keeps each screen's flow: back from Create a network, Find a network showed the create flow's next screen, and a turn with no flow running stopped the app. */
    @Test
    fun turnsKeepTheChoosersFlow() {
        tap("Create a network")
        type("Email", "")
        turn()
        FragmentNavigator.handleBackPressed()
        tap("Find a network")
        TestSession.await { FragmentNavigator.getCurrentFragment() is ExternalNetworkSearchFragment }
        FragmentNavigator.handleBackPressed()
        turn()
        tap("Find a network")
        TestSession.await { FragmentNavigator.getCurrentFragment() is ExternalNetworkSearchFragment }
    }

    /** Back on the chooser leaves the app (it left a blank screen). */
    @Test
    fun backOnTheChooserLeavesTheApp() {
        textView("Find a network")
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** Back from Sign In and from the sign-up, the search opens the network again (the app stopped: no flow ran). */
    @Test
    fun backFromSignInThenTheSearchOpensTheNetworkAgain() {
        tap("Find a network")
        type("Search networks", "Syrino")
        tap("Syrino Community")
        tap("Sign In")
        type("Email", "")
        FragmentNavigator.handleBackPressed()
        FragmentNavigator.handleBackPressed()
        tap("Syrino Community")
        textView("Create account")
    }

    @Test
    fun newMemberJoins() {
        tap("Find a network")
        type("Search networks", "Syrino")
        tap("Syrino Community")
        type("First Name", "Noa")
        // the name fields share the row, not cut to a sliver
        assertTrue(views().first { it is EditText && it.text.toString() == "Noa" }.width * 3 > views().first().width)
        type("Email", "noa@syrino.example")
        type("Password", "secret-1")
        tap("Create account")
        type("Last Name", "Newman")
        assertTrue(serverUser("noa@syrino.example") == null)
        tap("Create account")
        awaitAppCore()
        val user = serverUser("noa@syrino.example")!!
        assertEquals("Noa" to "Newman", user["first_name"].asString to user["last_name"].asString)
        assertTrue(user["id"].asLong in state.spaceMembers[BackendState.NETWORK_ID]!!)
        assertEquals(user["id"].asLong, AppSession.currentUser.id)
        // in no space yet, they land on the first collection; its space offers to join it
        TestSession.await { FragmentNavigator.getCurrentFragment() is FlexSpaceCollectionFragment }
        tap("Welcome Lounge")
        tap("Join")
        TestSession.await { synchronized(state) { user["id"].asLong in state.spaceMembers[101L]!! } }
        // a new process (Android ended the app while away) takes up her session: she was signed out
        newProcess()
        TestSession.await { AppSession.hasCurrentUser() }
    }

    private fun newProcess() {
        AppSession.clearCurrentUser()
        MBApplication::class.java.getDeclaredField("mainActivity").apply { isAccessible = true }.set(null, null)
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** A first name of two words stays the first name (the server split the full name at its first space), and a password ending in a space, which sign-up trims as the server does, signs in again as it was typed. */
    @Test
    fun newMemberKeepsTheNamesAndPasswordAsTyped() {
        synchronized(state) { state.createUser(CommunityStore.PRIVATE_NETWORK_ID, "Mary", "mary.ann@syrino.example", "x") }
        tap("Find a network")
        type("Search networks", "Syrino")
        tap("Syrino Community")
        type("First Name", "Mary Ann")
        type("Last Name", "O'Brien")
        type("Email", "mary.ann@syrino.example")
        type("Password", "secret-4 ")
        tap("Create account")
        awaitAppCore()
        assertEquals("Mary Ann" to "O'Brien", AppSession.currentUser.userData.let { it.firstName to it.lastName })
        logOut()
        signIn("mary.ann@syrino.example", "secret-4 ")
        assertEquals("mary.ann@syrino.example", AppSession.currentUser.email)
    }

    @Test
    fun newNetworkIsCreated() {
        tap("Create a network")
        type("First Name", "Cleo")
        type("Last Name", "Creator")
        type("Email", "cleo@syrino.example")
        type("Password", "secret-2")
        tap("Create account")
        tap("Technology")
        activity.recreate()
        tap("Next")
        type("Network name", "Makers Guild")
        tap("Next")
        awaitAppCore()
        val network = synchronized(state) { state.networks.values.first { it["name"].asString == "Makers Guild" } }
        val owner = serverUser("cleo@syrino.example")!!
        assertEquals("host", owner["role"].asString)
        assertEquals("Technology", network["categories"].asJsonArray[0].asString)
        assertTrue(owner["id"].asLong in state.spaceMembers[network["id"].asLong]!!)
        assertEquals(network["id"].asLong, AppSession.currentNetwork.id)
        assertEquals(owner["id"].asLong, AppSession.currentUser.id)
        // the drawer offers the network's features, its feed among them
        tap("\u2630")
        var feed: (() -> Unit)? = null
        TestSession.await { feed = TestSession.findTap(TestSession.windows().last(), "Feed"); feed != null }
        feed!!()
        textView("Add a short bio")
        // it suggests no space of another network
        assertTrue(views().none { it is TextView && it.text.toString() == "Welcome Lounge" })
        // nor does its search find one
        tabs().getTabAt(2)!!.select()
        TestSession.await { views().lastOrNull { it is EditText && it.isShown }?.let { (it as EditText).setText("Welcome") } != null }
        TestSession.awaitServerCalls()
        assertTrue(views().none { it is TextView && it.text.toString() == "Welcome Lounge" })
        // her badge counts its holders here, not another network's
        synchronized(state) { network.addProperty("badge_custom_field_id", 21); owner.add("selected_segments", Gson().toJsonTree(mapOf("21" to listOf(705)))) }
        AppSession.refreshNetwork(com.syrino.android.app.callbacks.MNConsumer { }, null)
        TestSession.await { AppSession.currentNetwork.badgeCustomFieldId == 21L }
        FragmentNavigator.showFragment(ProfileFragment.create(owner["id"].asLong))
        for (t in listOf(activity.getString(R.string.interests), "Speaker", "1 member")) TestSession.await { TestSession.windows().firstNotNullOfOrNull { TestSession.findTap(it, t) }?.invoke() != null || t[0] == '1' && TestSession.windows().any { t in TestSession.texts(it) } }
        TestSession.await { FragmentNavigator.getCurrentFragment() is ProfileFragment || false.also { FragmentNavigator.handleBackPressed() } }
        FragmentNavigator.handleBackPressed()
        // a chat here opens, its starter naming this network
        synchronized(state) { state.createUser(network["id"].asLong, "Ned New", "n@x.io") }
        tap("\u2630")
        for (t in listOf("Members", "Ned New", activity.getString(R.string.mn_message_invite_user_txt))) TestSession.await { TestSession.windows().firstNotNullOfOrNull { TestSession.findTap(it, t) }?.invoke() != null }
        TestSession.await { TestSession.windows().any { "Hi Ned, I'm Cleo. How did you find Makers Guild?" in TestSession.texts(it) } }
        FragmentNavigator.popToMain()
        logOut() // the next network made here starts blank
        tap("Create a network")
        mapOf("First Name" to "Dan", "Last Name" to "N", "Email" to "d@x.io", "Password" to "secret-5").forEach { (h, v) -> type(h, v) }
        tap("Create account")
        tap("Skip")
    }

    /** A new member with [email] joins the private network Founders Circle and answers its screening questions. */
    private fun applyToPrivateNetwork(email: String) {
        tap("Find a network")
        type("Search networks", "Founders")
        tap("Founders Circle")
        type("First Name", "Pia")
        type("Last Name", "Pending")
        type("Email", email)
        type("Password", "secret-3")
        tap("Create account")
        textView("Answer the screening questions")
        activity.recreate()
        tap("Answer the screening questions")
        textView("What are you building?")
        views().filterIsInstance<EditText>().forEachIndexed { i, field -> assertEquals("", "${field.text}"); field.setText("Answer ${i + 1}") }
        tap("Next")
        textView("Application received")
    }

    @Test
    fun privateNetworkAsksScreeningQuestionsAndLeavesMemberPending() {
        applyToPrivateNetwork("pia@syrino.example")
        val user = serverUser("pia@syrino.example")!!
        assertEquals("pending", state.membershipStatuses[user["id"].asLong]!!["status"].asString)
        assertEquals(listOf("Answer 1", "Answer 2"), state.profileAnswers[402L to user["id"].asLong]!!["items"].asJsonArray.map { it.asJsonObject["answer"].asString })
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null)
        // a new process finds her still pending
        newProcess()
        textView("Membership status")
    }

    @Test
    fun checkStatusShowsTheQuestionsAnswered() {
        applyToPrivateNetwork("cara@syrino.example")
        tap("Check status")
        textView("Membership status")
        TestSession.await { views().filterIsInstance<CheckBox>().singleOrNull { it.text.toString() == "Answer the screening questions" }?.isChecked == true }
    }

    @Test
    fun approvalMissedLiveIsFoundByCheckStatus() {
        applyToPrivateNetwork("carl@syrino.example")
        val url = "https://syrino.example/welcome"
        synchronized(state) { serverUser("carl@syrino.example")!!.run { addProperty("greeting_popup_url", url); state.membershipStatuses[this["id"].asLong]!!.addProperty("status", "active") } }
        // past the cool-down of links followed before
        TestSession.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); !DeepLinkManager.isCoolDownActive() && !DeepLinkManager.isBlocked() }
        tap("Check status")
        awaitAppCore()
        assertEquals(CommunityStore.PRIVATE_NETWORK_ID, AppSession.currentNetwork.id)
        // the onboarding is over: the greeting shows
        TestSession.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99)); shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.dataString == url }
        logOut() // the next applicant's answers start blank
        applyToPrivateNetwork("cy@x.io")
    }

    @Test
    fun pendingMemberIsApprovedAndLandsOnHome() {
        applyToPrivateNetwork("paul@syrino.example")
        TestSession.awaitRealtime()
        synchronized(state) { state.approveInviteRequest(serverUser("paul@syrino.example")!!["id"].asLong) }
        awaitAppCore()
        // Founders Circle has no spaces yet: its home is the empty landing placeholder.
        textView(activity.getString(R.string.empty_invitation_message))
        assertEquals(CommunityStore.PRIVATE_NETWORK_ID, AppSession.currentNetwork.id)
        assertEquals("paul@syrino.example", AppSession.currentUser.email)
    }

    /** A signed-in member chooses the free plan of bundle 403, which has screening questions. */
    private fun joinBundleWithQuestions(signIn: Boolean = true) {
        chooseFreePlan(signIn)
        footer(InternalNonpaidPlanBuyFragment::class.java)
    }

    private fun chooseFreePlan(signIn: Boolean = true) {
        if (signIn) memberSignsInToExistingNetwork()
        val bundle = Gson().fromJson(synchronized(state) { state.bundles.first { it["id"].asLong == 403L } }, BundleData::class.java)
        FragmentNavigator.showFragment(ProductListPopup.create(bundle))
        tap(activity.getString(R.string.continue_label))
        tap("Free")
    }

    @Test
    fun backFromTheBuyScreenThenFreeShowsItAgain() {
        chooseFreePlan()
        TestSession.await { FragmentNavigator.getCurrentFragment() is InternalNonpaidPlanBuyFragment }
        // after a turn too: Free went on past the buy screen
        turn()
        val buy = FragmentNavigator.getCurrentFragment()
        FragmentNavigator.handleBackPressed()
        TestSession.await { !buy.isAdded }
        tap("Free")
        TestSession.await { FragmentNavigator.getCurrentFragment().let { it is InternalNonpaidPlanBuyFragment && it !== buy } }
        assertTrue(InternalOnboarding.navigator.isActive)
    }

    @Test
    fun memberWithdrawsRequestToJoinBundle() {
        joinBundleWithQuestions()
        TestSession.await { synchronized(state) { AppSession.currentUser.id in state.membershipStatuses } }
        // after a turn too: the status screen stayed
        textView("Cancel my request")
        turn()
        tap("Cancel my request")
        TestSession.await { !InternalOnboarding.navigator.isActive }
        assertFalse(FragmentNavigator.isShowingFragment(InternalMembershipStatusFragment::class.java))
        assertTrue(synchronized(state) { AppSession.currentUser.id !in state.membershipStatuses })
    }

    /** Joins the bundle with screening questions and answers them "Reply 1" and "Reply 2", with [taps] taps on Next. */
    private fun joinBundleAndAnswerQuestions(taps: Int = 1) {
        joinBundleWithQuestions()
        textView("Screening questions are not answered")
        footer(InternalMembershipStatusFragment::class.java)
        textView("What brings you here?")
        views().filterIsInstance<EditText>().takeLast(2).forEachIndexed { i, field -> field.setText("Reply ${i + 1}") }
        synchronized(state) { repeat(taps) { footer(InternalScreeningQuestionsFragment::class.java) } }
    }

    /** A double tap on Next sends the answers once, and Application received shows. */
    @Test
    fun bundleWithScreeningQuestionsAsksThemAndLeavesMemberPending() {
        joinBundleAndAnswerQuestions(taps = 2)
        TestSession.awaitServerCalls()
        textView(activity.getString(R.string.application_received))
        val me = AppSession.currentUser.id
        synchronized(state) {
            assertEquals("pending", state.membershipStatuses.remove(me)!!["status"].asString)
            assertEquals(listOf("Reply 1", "Reply 2"), state.profileAnswers.remove(403L to me)!!["items"].asJsonArray.map { it.asJsonObject["answer"].asString })
        }
        footer(InternalAlertPendingApprovalFragment::class.java)
        // the onboarding's screens close with it, back to the popup it began from
        TestSession.await { !InternalOnboarding.navigator.isActive && FragmentNavigator.getCurrentFragment() is ProductListPopup }
    }

    @Test
    fun pendingMemberChecksAgainAndGetsAnswersBack() {
        joinBundleAndAnswerQuestions()
        footer(InternalAlertPendingApprovalFragment::class.java)
        TestSession.await { !InternalOnboarding.navigator.isActive }
        // Mo's answers to the same bundle are his own
        CommandExecutor.execute(Command("POST", "bundles/403/profile_question_answers", body = mapOf("answers" to listOf(903L, 904L).map { mapOf("question_id" to it, "answer" to "Mo") }),
            token = synchronized(state) { state.newToken(3L) }))
        joinBundleWithQuestions(signIn = false)
        textView("Waiting for a host's approval")
        InternalOnboarding.requestAccess.answers.clear()
        footer(InternalMembershipStatusFragment::class.java)
        TestSession.await { InternalOnboarding.requestAccess.answers.values.toList() == listOf("Reply 1", "Reply 2") }
        synchronized(state) { state.membershipStatuses.remove(AppSession.currentUser.id); state.profileAnswers.clear() }
    }

    @Test
    fun bundleRequestApprovedByHostCompletesOnboarding() {
        joinBundleWithQuestions()
        textView("Screening questions are not answered")
        footer(InternalMembershipStatusFragment::class.java)
        textView("What brings you here?")
        views().filterIsInstance<EditText>().takeLast(2).forEach { it.setText("Yes") }
        footer(InternalScreeningQuestionsFragment::class.java)
        textView(activity.getString(R.string.application_received))
        TestSession.awaitRealtime()
        val me = AppSession.currentUser.id
        synchronized(state) { state.approveInviteRequest(me) }
        TestSession.await { !InternalOnboarding.navigator.isActive && FragmentNavigator.isMainFragmentShowing() }
        synchronized(state) {
            assertEquals("active", state.membershipStatuses.remove(me)!!["status"].asString)
            state.profileAnswers.clear()
        }
    }

    @Test
    fun forgottenPasswordIsSent() {
        tap("Find a network")
        type("Search networks", "Syrino")
        tap("Syrino Community")
        tap("Sign In")
        type("Email", BackendState.DEMO_EMAIL)
        tap("Forgot password?")
        textView("Forgot your password?")
        assertEquals(BackendState.DEMO_EMAIL, views().filterIsInstance<EditText>().single { it.hint == "Email" }.text.toString())
        // the phone turns before the answer comes
        synchronized(state) { tap("Next"); textView("Sending the reset e-mail"); activity.recreate() }
        textView("Check your e-mail")
        // a turn sends no second e-mail: the sending screen below sent again, and then asked for a status with no one signed in
        turn()
        TestSession.awaitServerCalls()
        assertEquals(1, TestSession.windows().size)
        // back passes over the sending screen, to the address, and Next sends again
        FragmentNavigator.handleBackPressed()
        textView("Forgot your password?")
        tap("Next")
        textView("Check your e-mail")
    }

    @Test
    fun forgottenPasswordOfAStrangerStepsBack() {
        tap("Find a network")
        type("Search networks", "Syrino")
        tap("Syrino Community")
        tap("Sign In")
        type("Email", "stranger@example.com")
        tap("Forgot password?")
        tap("Next")
        confirmErrorLeaving("Sending the reset e-mail")
        type("Email", BackendState.DEMO_EMAIL)
        tap("Next")
        textView("Check your e-mail")
    }

    @Test
    fun findYoursEmailsTheNetworksThenShowsTheSearch() {
        tap("Find yours")
        type("Email", "stranger@example.com")
        tap("Next")
        confirmErrorLeaving("Sending your networks")
        // Bea left the community; her other account's network is listed
        synchronized(state) { state.spaceMembers.getValue(1) -= state.tokens.getValue(state.createUser(1, "Bea", "bea@x.io")); state.createUser(7, "Bea", "bea@x.io") }
        type("Email", "bea@x.io")
        tap("Next")
        // the sending screen moves on after its spinner's delays
        TestSession.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); views().any { it is TextView && it.text.toString() == "We e-mailed you the list of your networks." } }
        // a turn sends the list no second time: the sending screen below sent again, and went on to the search
        turn()
        TestSession.awaitServerCalls()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        tap("Done")
        TestSession.await { FragmentNavigator.getCurrentFragment() is ExternalNetworkSearchFragment }
    }

    /** Taps OK on the error dialog, and waits for the screen that sent the request ([sending]) to give way. */
    private fun confirmErrorLeaving(sending: String) {
        val dialogs = { MBApplication.mainActivity.supportFragmentManager.fragments.filterIsInstance<SmallDialog>() }
        TestSession.await { dialogs().any { it.isResumed } }
        // Back closes the error as OK does
        dialogs().first().requireDialog().onBackPressed()
        TestSession.await { views().filterIsInstance<TextView>().none { it.text.toString() == sending } }
    }

    private val state get() = BackendServer.current().state

    private fun serverUser(email: String) = synchronized(state) { state.users.values.firstOrNull { it["email"].asString == email } }
}
