// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the SDK's state
// store.
package io.intercom.android.sdk.store

class Store
