/*
 * Maps an integer case to a value or an action, so one function-typed class can stand in for many
 * different lambdas. These include view model and adapter factories, the current user and network,
 * a preference-backed flag, a Room database, a lasting UUID string, theme defaults, and navigation
 * or support actions. Every call to invoke runs the chosen branch again, with no caching. Cases
 * that build objects therefore return a new instance each time, and cases that act repeat their
 * effects. Cases 10, 11, 13, 14, 16 and 25 to 27 return Unit, and any other index runs the
 * fallback branch.
 */
package com.syrino.android.features.profile.screens

import androidx.room.Room

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.LightColorTheme
import com.syrino.android.app.theme.MNElevation
import com.syrino.android.app.theme.MNRadii
import com.syrino.android.app.theme.MNShapes
import com.syrino.android.app.theme.MNSpaces
import com.syrino.android.app.theme.MNTypography
import com.syrino.android.app.theme.NewMNTypography
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.features.profile.service.LocationServiceImpl
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.presenters.storage.MNDatabase
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.dialogs.LoadingDialog

import io.intercom.android.sdk.Intercom
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import theme.ThemeHolder

/**
 * Supplies lazily created values and default actions, selected by [caseIndex].
 */
class DependencyProvider(val caseIndex: Int) : () -> Any? {
  /**
   * The result is typed Any?, so a caller must cast it to what its case returns; for example, case
   * 2 gives the result of User.current() and case 9 a String.
   */
  override fun invoke(): Any? {
    return when (caseIndex) {
      0 -> ProfileFragmentModel.Factory(MembersServiceImpl())
      1 -> LocationLoader(
        100,
        GetLocationsUseCaseImpl(LocationServiceImpl())
      )
      2 -> User.current()
      3 -> Network.current()
      // The live camera preview preference is read only when the network has the speaker
      // configuration flag on. With the flag off the answer is always true, and with it on a
      // missing preference also gives true.
      4 -> if (Network.current()
          .isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID)
      ) {
        SharedPrefUtil.getBoolean(SharedPrefsConfig.getLiveCameraPreviewEnabledKey(), true)
      } else {
        true
      }
      5 -> {
        // Each call of this case builds a separate database object with every migration from
        // DBPresenter added, so invoking case 5 twice gives two database instances.
        val database = Room.databaseBuilder(MBApplication.getContext(), MNDatabase::class.java, "mn_database")
          .addMigrations(*DBPresenter.migrations)
          .build()
        // The log count query is subscribed on the IO scheduler with a LogCountLogger as observer,
        // and the database is returned without waiting for that query.
        database.logcatDao()
          .getLogCount()
          .subscribeOn(Schedulers.io())
          .subscribe(LogCountLogger())
        database
      }
      6 -> FragmentNavigator.handleBackPressed()
      7 -> LocationDrilldownFragmentModel.Factory(
        GetLocationsUseCaseImpl(LocationServiceImpl())
      )
      8 -> FragmentNavigator.handleBackPressed()
      9 -> {
        var uuid = SharedPrefUtil.getString("pref_uuid", "")
        // Blank covers both the empty default for a missing key and a stored whitespace value.
        // Either way a random UUID is generated and written back, so the first call stores it and
        // later calls return that same string.
        if (uuid.isBlank()) {
          uuid = UUID.randomUUID().toString()
          SharedPrefUtil.putString("pref_uuid", uuid)
        }
        uuid
      }
      // These cases do nothing and return Unit, acting as empty actions.
      10, 11 -> Unit
      12 -> HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl()))
      13, 14 -> Unit
      15 -> GlobalCreationFragmentModel.Factory()
      16 -> Unit
      17 -> {
        // In debug builds this throws, so content not wrapped in a theme fails loudly; other
        // builds fall back to a default instance. Cases 18 to 21, 23 and 24 follow the same rule.
        if (Config.isDebug()) {
          throw IllegalStateException("No MNColors provided! Make sure to wrap your content in a MNTheme.")
        }
        LightColorTheme(ThemeData())
      }
      18 -> {
        if (Config.isDebug()) {
          throw IllegalStateException("No MNElevation provided! Make sure to wrap your content in a MNTheme.")
        }
        MNElevation()
      }
      19 -> {
        if (Config.isDebug()) {
          throw IllegalStateException("No MNRadii provided! Make sure to wrap your content in a MNTheme.")
        }
        MNRadii()
      }
      20 -> {
        if (Config.isDebug()) {
          throw IllegalStateException("No MNShapes provided! Make sure to wrap your content in a MNTheme.")
        }
        MNShapes()
      }
      21 -> {
        if (Config.isDebug()) {
          throw IllegalStateException("No MNSpaces provided! Make sure to wrap your content in a MNTheme.")
        }
        MNSpaces()
      }
      // Unlike the theme cases around it, this one never throws and always returns a holder built
      // with false and a default ThemeData.
      22 -> ThemeHolder(false, ThemeData())
      23 -> {
        if (Config.isDebug()) {
          throw IllegalStateException("No MNTypography provided! Make sure to wrap your content in a MNTheme.")
        }
        MNTypography()
      }
      24 -> {
        if (Config.isDebug()) {
          throw IllegalStateException("No NewMNTypography provided! Make sure to wrap your content in a MNTheme.")
        }
        NewMNTypography()
      }
      25, 26, 27 -> Unit
      // Intercom is initialized through the application before the client is fetched, so the
      // client is requested only after that setup call.
      28 -> {
        MBApplication.initializeIntercom()
        Intercom.client()
      }
      else -> {
        // Any index outside 0 to 28, negative ones included, runs this action: it reports an
        // unexpected fault to the server, opens the report-problem link, closes the loading dialog
        // and returns Unit.
        Log.toServer(Log.Label.UNEXPECTED_FAULT, "Failed to register user with Intercom")
        UrlUtil.handleUrl(AppConfig.getReportProblemLink())
        LoadingDialog.close()
        Unit
      }
    }
  }
}
