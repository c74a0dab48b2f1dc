/*
 * Holds Compose state for a login screen and runs two requests in viewModelScope: loading UI
 * configuration and checking API credentials. Each request's flow is consumed through collectFlow,
 * whose loading, error and success callbacks write into the mutableStateOf fields the UI observes.
 * Both requests share the private loading flag. fetchUiData also copies its result into
 * MatmSdkConstants.uiResponseData, a static value other code can read.
 */
package app.auth

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.FetchAccessTokenUseCase
import app.domain.FetchUiDataUseCase
import app.flow.collectFlow
import app.model.AdminLoginRequest
import app.model.UiData
import app.model.MatmTransactionResponse
import com.google.gson.Gson
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import kotlinx.coroutines.launch

class AuthTestViewModel(private val fetchUiDataUseCase: FetchUiDataUseCase, private val fetchAccessTokenUseCase: FetchAccessTokenUseCase) :
    ViewModel() {
    val username = mutableStateOf("")
    val credentials = mutableStateOf("")
    /**
     * Latitude and longitude start at -1.0 and are not updated anywhere in this class.
     */
    val latitude = mutableStateOf(-1.0)
    val loginEnabled = mutableStateOf(false)
    val longitude = mutableStateOf(-1.0)
    val loginErrorVisible = mutableStateOf(false)
    val waiting = mutableStateOf(false)
    val showDialog = mutableStateOf(false)
    private val authResult = mutableStateOf("")
    val alertVisible = mutableStateOf(false)
    val settingsDialogVisible = mutableStateOf(false)
    val resendEnabled = mutableStateOf(false)
    val installDialogVisible = mutableStateOf(false)

    val status = mutableStateOf<MatmTransactionResponse?>(null)
    val response = mutableStateOf<UiData?>(null)
    private val loading = mutableStateOf(false)
    val message = mutableStateOf("")
    val loggedIn = mutableStateOf(false)

    /**
     * Fetches the UI configuration data from the server, falling back to the bundled static data
     * when the request fails or returns no payload.
     */
    fun fetchUiData() {
        viewModelScope.launch {
            // The admin name and bank code come from SDK constants, not from user input.
            val adminLoginData = AdminLoginRequest(
                adminName = MatmSdkConstants.ADMIN_NAME,
                bankCode = MatmSdkConstants.BANK_CODE
            )

            // A failed request is not shown to the user. The bundled static JSON is parsed
            // instead, so either branch still stores a value and mirrors it into uiResponseData.
            fetchUiDataUseCase.execute(adminLoginData).collectFlow(
                onLoading = { isLoading ->
                    loading.value = isLoading
                },
                onError = { _ ->
                    response.value = Gson().fromJson(MatmSdkConstants.staticData, UiData::class.java)
                    MatmSdkConstants.uiResponseData = response.value
                },
                onSuccess = { uiData ->
                    if (uiData.payload == null) {
                        // A successful response whose payload is null is handled like an error and
                        // falls back to the same static data.
                        response.value = Gson().fromJson(MatmSdkConstants.staticData, UiData::class.java)
                    } else {
                        response.value = uiData
                    }
                    MatmSdkConstants.uiResponseData = response.value
                }
            )
        }
    }

    /**
     * Checks the given API credentials against the auth test endpoint.
     */
    fun authenticate(clientId:String,clientSecret:String,apiUserName:String){
        // The endpoint is fixed, and only the three credential arguments vary between calls.
        val url = "https://auth-test.example/auth_test"
        viewModelScope.launch {
            // On success the returned value is discarded: the error is hidden and loggedIn becomes
            // true. This class never sets loggedIn back to false.
            fetchAccessTokenUseCase.execute(url, clientId, clientSecret, apiUserName).collectFlow(
                onLoading = { isLoading ->
                    loading.value = isLoading
                },
                onError = { error ->
                    loginErrorVisible.value = true
                    message.value = error
                },
                onSuccess = { _ ->
                    loginErrorVisible.value = false
                    loggedIn.value = true
                }
            )
        }
    }

}
