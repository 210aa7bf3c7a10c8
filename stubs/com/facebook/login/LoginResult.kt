// Stand-in for the Facebook SDK (sign-in is not rebuilt here): the result of a successful Facebook sign-in.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
