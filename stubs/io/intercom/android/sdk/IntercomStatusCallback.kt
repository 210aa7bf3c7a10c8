// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the answer to a
// sign-in.
package io.intercom.android.sdk

interface IntercomStatusCallback {
    fun onSuccess()

    fun onFailure(intercomError: IntercomError)
}
