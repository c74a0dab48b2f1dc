/*
 * Passes the four credential values to UiRepository.fetchAccessToken and returns that flow
 * unchanged.
 */
package app.domain

import app.common.Resource
import app.model.AccessTokenResponse
import app.repository.UiRepository
import kotlinx.coroutines.flow.Flow

class FetchAccessTokenUseCase(
    private val repository: UiRepository
) {
    /**
     * The return type is nullable, though this body never returns null.
     */
    fun execute(
        url: String,
        clientID: String,
        clientSecret: String,
        apiUserName: String): Flow<Resource<AccessTokenResponse>>? {
        return repository.fetchAccessToken(url, clientID, clientSecret, apiUserName)
    }
}
