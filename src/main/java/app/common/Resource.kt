package app.common

/**
 * One step of a network call as the flows report it: loading started or ended, the mapped
 * result, or the error message.
 */
sealed class Resource<T> {
    class Loading<T>(val isLoading: Boolean) : Resource<T>()
    class Success<T>(val data: T) : Resource<T>()
    class Error<T>(val message: String) : Resource<T>()
}
