/*
 * The body ApiService.fetchUiData posts: an admin name and a bank code.
 */
package app.model

data class AdminLoginRequest(val adminName: String, val bankCode: String)
