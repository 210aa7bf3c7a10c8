// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): a failed call.
package io.intercom.android.sdk

class IntercomError(val errorCode: Int, val errorMessage: String)
