// Stand-in for Firebase Remote Config (not served; only its interop artifact is): what is known about the
// last fetch of the remote configuration.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigInfo
