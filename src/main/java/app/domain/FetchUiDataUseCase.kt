/*
 * Forwards an AdminLoginRequest to UiRepository.fetchUiData and returns the resulting flow of
 * UiData resources unchanged.
 */
package app.domain

import app.common.Resource
import app.model.AdminLoginRequest
import app.model.UiData
import app.repository.UiRepository
import kotlinx.coroutines.flow.Flow

class FetchUiDataUseCase(private val repository: UiRepository) {
    fun execute(fetchUiDataReq: AdminLoginRequest): Flow<Resource<UiData>> {
        return repository.fetchUiData(fetchUiDataReq)
    }
}
