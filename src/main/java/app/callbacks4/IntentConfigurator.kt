package app.callbacks4

import android.content.Intent
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.ui.utils.DialogUtil
import kotlin.jvm.functions.Function1

/**
 * Applies a value to [intent]; [caseId] selects which extra is set or whether a deep link result is consumed.
 */
class IntentConfigurator constructor(val caseId: Int, val intent: Intent) :
    Function1<Any?, Any?> {
    /**
     * Every case returns Unit. p1 must match the type its caseId expects or the cast throws.
     */
    override fun invoke(p1: Any?): Any? {
        return when(caseId){
            0 -> {
                val titleToSave = p1 as String
                intent.putExtra("title", titleToSave)
                Unit
            }
            1 ->{
                val descriptionToSave = p1 as String
                intent.putExtra("description", descriptionToSave)
                Unit
            }
            2 -> {
                val locationToSave = p1 as String
                intent.putExtra("eventLocation", locationToSave)
                Unit
            }

            else -> {
                val result = p1 as DeepLinkResult
                if (!result.isSuccess) {
                    // Only a failed result shows an error, but the deep link data is cleared
                    // either way.
                    DialogUtil.showError(result.originalError)
                }
                // Clear the handled deep link from the intent
                intent.data = null
                IntentUtil.removeMNSourceExtra(intent)
                Unit
            }
        }
    }
}
