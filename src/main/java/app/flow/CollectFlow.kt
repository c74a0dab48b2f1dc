package app.flow

import app.common.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Hands each step of the flow to its callback; a null flow reports nothing.
 */
suspend fun <T> Flow<Resource<T>>?.collectFlow(
    onLoading: (Boolean) -> Unit,
    onError: (String) -> Unit,
    onSuccess: (T) -> Unit
) {
    this?.collect { resource ->
        when (resource) {
            is Resource.Loading -> onLoading(resource.isLoading)
            is Resource.Error -> onError(resource.message)
            is Resource.Success -> onSuccess(resource.data)
        }
    }
}
