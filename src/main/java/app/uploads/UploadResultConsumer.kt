package app.uploads

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaUploadData

/** Receives the result of a finished file upload. */
fun interface UploadResultConsumer : MNConsumer<KalturaUploadData>
