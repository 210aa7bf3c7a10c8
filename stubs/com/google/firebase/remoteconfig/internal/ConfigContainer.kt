// Stand-in for Firebase Remote Config (not served; only its interop artifact is): a set of fetched
// configuration values.
package com.google.firebase.remoteconfig.internal

class ConfigContainer
