package app.common

import kotlinx.coroutines.flow.Flow

object FlowBuilder {
    /**
     * Emits Loading(true), then Success with the mapped result or Error with the failure's
     * message, then Loading(false).
     */
    fun <T, R> flow(call: suspend () -> T, mapper: (T) -> R): Flow<Resource<R>> = kotlinx.coroutines.flow.flow {
        emit(Resource.Loading(true))
        try {
            emit(Resource.Success(mapper(call())))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: e.javaClass.simpleName))
        }
        emit(Resource.Loading(false))
    }
}
