/*
 * Declares the SDK's two Retrofit calls and builds the client for them. create reads the
 * matm.sdk.url system property once. While it is unset, requests go to the default base URL, and
 * getAccessToken goes to its absolute url as given. Once it is set, an interceptor moves every
 * request, getAccessToken's included, to the configured scheme, host and port, and keeps each
 * request's path and query.
 */
package app.network

import app.model.AccessTokenResponse
import app.model.AdminLoginRequest
import app.model.UiData
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
    @POST("fetchUiData")
    suspend fun fetchUiData(@Body request: AdminLoginRequest): UiData

    @POST
    suspend fun getAccessToken(
        @Url url: String,
        @Header("client_id") clientId: String,
        @Header("client_secret") clientSecret: String,
        @Header("api_user_name") apiUserName: String
    ): AccessTokenResponse

    companion object {
        /** The setting that points the SDK at its server; when set, every call goes there. */
        const val SERVER_URL_SETTING = "matm.sdk.url"
        const val DEFAULT_SERVER_URL = "https://matm-sdk.example/"

        fun create(): ApiService {
            val configured = System.getProperty(SERVER_URL_SETTING)
            val server = (configured ?: DEFAULT_SERVER_URL).toHttpUrl()
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request()
                if (configured == null) chain.proceed(request)
                else chain.proceed(request.newBuilder().url(request.url.newBuilder()
                    .scheme(server.scheme).host(server.host).port(server.port).build()).build())
            }.build()
            return Retrofit.Builder().baseUrl(server).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(ApiService::class.java)
        }
    }
}
