/*
 * The token endpoint's reply; accessToken reads null when the reply lacks it.
 */
package app.model

data class AccessTokenResponse(val accessToken: String? = null)
