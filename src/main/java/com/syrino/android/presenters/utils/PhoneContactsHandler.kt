package com.syrino.android.presenters.utils

import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import java.util.concurrent.Executors

/** Reads the device's phone contacts. */
object PhoneContactsHandler {

    private val background = Executors.newSingleThreadExecutor()

    /**
     * Reads every contact that has a phone number, in the background, and gives the list of
     * [ContactBody] to [onSuccess], or the failure to [onFailure]; both run on the reading thread.
     */
    @JvmStatic
    fun fetchContactPhoneList(fragment: Fragment, onSuccess: MNConsumer<in ArrayList<ContactBody>>, onFailure: MNConsumer<in Throwable>) {
        val resolver = fragment.requireContext().applicationContext.contentResolver
        background.execute {
            val contacts = try {
                val result = ArrayList<ContactBody>()
                resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ),
                    null, null, null,
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(0).orEmpty()
                        val phone = cursor.getString(1).orEmpty()
                        if (phone.isNotBlank()) result.add(ContactBody(name, phone))
                    }
                }
                result
            } catch (e: Exception) {
                onFailure.accept(e)
                return@execute
            }
            onSuccess.accept(contacts)
        }
    }
}
