// Stand-in for the Facebook SDK (sign-in is not rebuilt here): the token a Facebook sign-in grants.
package com.facebook

class AccessToken(val token: String)
