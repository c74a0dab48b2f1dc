/*
 * Each call returns a flow of Resource steps (loading, success or error) for one request instead
 * of a plain result.
 */
package app.repository

import app.common.Resource
import app.model.AccessTokenResponse
import app.model.AdminLoginRequest
import app.model.UiData
import kotlinx.coroutines.flow.Flow

interface UiRepository {
    fun fetchUiData(fetchUiDataReq: AdminLoginRequest): Flow<Resource<UiData>>

    fun fetchAccessToken(url: String, clientID: String, clientSecret: String, apiUserName: String): Flow<Resource<AccessTokenResponse>>
}
