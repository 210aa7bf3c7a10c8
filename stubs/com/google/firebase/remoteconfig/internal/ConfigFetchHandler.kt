// Stand-in for Firebase Remote Config (not served; only its interop artifact is): the fetcher of the
// remote configuration, which has no backend to reach on this host.
package com.google.firebase.remoteconfig.internal

class ConfigFetchHandler {
    /** The answer to one fetch. */
    class FetchResponse
}
