/*
 * Adapts one wrapped MNConsumer to many kinds of callback, with caseId deciding how the incoming
 * value is cast, logged, reshaped and forwarded. Success cases pass values through or unwrap them,
 * such as list items, optional files filtered to images, or live space objects. Error cases log a
 * CommandError and either forward it or replace it with a fallback: an empty list, an empty
 * optional, false or an empty CustomerData. Some cases also apply the session token, cache a live
 * space or close the loading dialog.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Forwards a result to [consumer]; [caseId] selects how the result is handled.
 */
class ResultDispatcher(
    val caseId: Int,
    val consumer: MNConsumer<Any?>?,
) : MNConsumer<Any?>, Serializable {
    /**
     * Each case casts t to the type its caseId expects, so a mismatched caseId throws
     * ClassCastException. Cases that use !! also require a non-null consumer.
     */
    override fun acceptThrows(t: Any?) {
        // Any caseId outside 0 to 28, including negatives, falls to the else branch and is treated
        // as a LegacyButtonModel.
        when (caseId) {
            0 -> {
                var r = t as AppSessionResult
                // The session token is re-applied only on success, before the consumer sees the
                // result, so the consumer can rely on the session already being updated.
                if (r.isSuccess) AppSession.applyUserToken(AppSession.getUserToken())
                MNCallback.safeInvoke(consumer, r)
            }
            1 -> consumer!!.accept(t as MNOptional<*>)
            2 -> {
                t as Throwable
                // The error itself is dropped and the consumer receives an empty optional, so a
                // failure looks the same as finding nothing.
                consumer!!.accept(MNOptional<Any>(null))
            }
            3 -> {
                var r = t as ListData<*>
                consumer!!.accept(r.items)
            }
            4 -> {
                var  r = t as CommandError
                Timber.w("Could not obtain bundle list: %s", r.message)
                // A fresh empty list stands in for the bundle list, so the consumer gets no error
                // and cannot tell a failure from an empty result.
                consumer!!.accept(mutableListOf<Any>())
            }
            5 -> {
                val optionalFile = t as MNOptional<LocalFileInfo>
                val value = optionalFile.value
                // Cases 5, 6 and 8 behave the same way: an empty optional or a file that is not an
                // image ends the call without the consumer being invoked.
                if (value != null && value.isImage) {
                    MNCallback.safeInvoke(consumer, value)
                }
            }
            6 -> {
                val optionalFile = t as MNOptional<LocalFileInfo>
                val value = optionalFile.value
                if (value != null && value.isImage) {
                    MNCallback.safeInvoke(consumer, value)
                }
            }
            7 -> {
                val optionalFile = t as MNOptional<LocalFileInfo>
                val value = optionalFile.value
                // Unlike the image cases, any file type is forwarded, and a null consumer is
                // skipped here rather than throwing.
                if (value != null && consumer != null) {
                    consumer.accept(value)
                }
            }
            8 -> {
                val optionalFile = t as MNOptional<LocalFileInfo>
                val value = optionalFile.value
                if (value != null && value.isImage) {
                    MNCallback.safeInvoke(consumer, value)
                }
            }
            9 -> {var  r = t as CommandError
                // Error cases 9, 11, 13, 17, 25 and 26 forward the CommandError itself and differ
                // only in what they log.
                MNCallback.safeInvoke(consumer, r) }
            10 -> {
                val assetData = t as AssetData
                Timber.d("Asset URL Upload Success!")
                MNCallback.safeInvoke(consumer, assetData)
            }
            11 -> {var  r = t as CommandError
                Timber.w("Asset URL Failure: %s", r.message)
                MNCallback.safeInvoke(consumer, r)}
            12 -> {
                val assetData = t as AssetData
                Timber.d("Base64 Image Upload Success!")
                MNCallback.safeInvoke(consumer, assetData)
            }
            13 -> {var  r = t as CommandError
                Timber.w("Base64 Image Upload Failure: %s", r.message)
                MNCallback.safeInvoke(consumer, r)}
            14 -> {
                val listData = t as ListData<*>
                consumer!!.accept(listData.items)
            }
            15 -> {
                // Each item is cast to LiveAttendeeData, so one item of another type throws; the
                // consumer gets a new mutable list holding only the speakers, in their original
                // order.
                val listData = t as ListData<*>
                // Keep only the attendees that are speakers
                consumer!!.accept(listData.items.filter { (it as LiveAttendeeData).isSpeaker }.toMutableList())
            }
            16 -> {
                val listData = t as ListData<*>
                // Each LiveSpaceData goes through LiveSpace.getOrCreate, giving a list of the same
                // size and order.
                consumer!!.accept(listData.items.map { LiveSpace.getOrCreate(it as LiveSpaceData) })
            }
            17 -> {var  r = t as CommandError
                Timber.w("Failed to refresh the network data: %s", r.message)
                MNCallback.safeInvoke(consumer, r)
            }
            18 -> {
                val liveSpaceData = t as LiveSpaceData
                consumer!!.accept(LiveSpaceImpl(liveSpaceData))
            }
            19 -> {
                val liveSpace = t as LiveSpace
                // Unlike case 18, which wraps raw data in a new LiveSpaceImpl, this case caches
                // the finished LiveSpace before handing it on.
                Spaces.cache(liveSpace)
                consumer!!.accept(liveSpace)
            }
            20 -> {
                var  r = t as CommandError
                // The log names the current network but not the error message; the error is still
                // forwarded.
                Timber.w("Failed fetching top feed IDs for the current Network: '${Network.current().name}}'")
                consumer!!.accept(r)
            }
            21 -> {
                var  r = t as CommandError
                LoadingDialog.close()
                consumer!!.accept(r)
            }
            22 -> {t as CommandError
                // The loading dialog is closed before the consumer runs; case 21 forwards the
                // error, while this case reports false.
                LoadingDialog.close()
                consumer!!.accept(false)
            }
            23 -> {
                var  r = t as CommandError
                Timber.e("Could not refresh user data: %s", r.message)
                // A failure to refresh user data is reported as false rather than as the error.
                MNCallback.safeInvoke(consumer, false)
            }
            24 -> {
                var  r = t as CommandError
                Timber.d("Unable to retrieve customer data, returning empty instead: %s", r.message)
                // An empty CustomerData replaces the error, so the consumer receives a customer
                // object instead of a failure.
                MNCallback.safeInvoke(consumer, CustomerData())
            }
            25 -> {
                var  r = t as CommandError
                Timber.d("Could not fetch full bundle: %s", r.message)
                MNCallback.safeInvoke(consumer, r)
            }
            26 -> {
                var  r = t as CommandError
                Timber.d("Could not fetch tax data: %s", r.message)
                MNCallback.safeInvoke(consumer, r)
            }
            27 -> {
                var  r = t as CommandError
                Timber.e("Failed to fetch the space: %s", r.message)
                consumer!!.accept(r)
            }
            28 -> {
                val priceModel = t as PriceModel
                consumer!!.accept(priceModel)
            }
            else ->{
                val buttonModel = t as LegacyButtonModel
                consumer!!.accept(buttonModel)
            }
        }
    }

}
