/*
 * Implements UiRepository by handing each ApiService request to FlowBuilder.flow, so callers get a
 * Flow of Resource values instead of raw responses; both methods pass an identity mapper, so the
 * response data reaches the Flow unchanged.
 */
package app.data

import app.common.FlowBuilder
import app.common.Resource
import app.model.AccessTokenResponse
import app.model.AdminLoginRequest
import app.model.UiData
import app.network.ApiService
import app.repository.UiRepository
import kotlinx.coroutines.flow.Flow

class UiRepositoryImpl(
    private val apiService: ApiService
) : UiRepository {

    override fun fetchUiData(fetchUiDataReq: AdminLoginRequest): Flow<Resource<UiData>> {
        return FlowBuilder.flow(
            call = { apiService.fetchUiData(fetchUiDataReq) },
            mapper = { it }
        )
    }

    /**
     * clientID is passed on to ApiService under the parameter name clientId.
     */
    override fun fetchAccessToken(
        url: String,
        clientID: String,
        clientSecret: String,
        apiUserName: String
    ): Flow<Resource<AccessTokenResponse>> {
        return FlowBuilder.flow(
            call = {
                apiService.getAccessToken(
                    url = url,
                    clientId = clientID,
                    clientSecret = clientSecret,
                    apiUserName = apiUserName
                )
            },
            mapper = { it }
        )
    }
}
