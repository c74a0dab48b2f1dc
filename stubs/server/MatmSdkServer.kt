// Stand-in for the mATM SDK's server (UI configuration and auth), which can't be had here: a
// small HTTP server on 127.0.0.1. fetchUiData answers with the UiData JSON of ui-data.json beside
// this file; the auth call passes only with the client id, secret and API user it was started with.
package server

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress

class MatmSdkServer(
    private val clientId: String,
    private val clientSecret: String,
    private val apiUserName: String,
    private val uiDataFile: File = File("stubs/server/ui-data.json")
) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/fetchUiData") { exchange ->
            val request = JSONObject(exchange.requestBody.readBytes().decodeToString().ifEmpty { "{}" })
            if (request.optString("adminName").isEmpty()) reply(exchange, 400, """{"message":"adminName is required"}""")
            else reply(exchange, 200, uiDataFile.readText())
        }
        server.createContext("/auth_test") { exchange ->
            val headers = exchange.requestHeaders
            if (headers.getFirst("client_id") == clientId && headers.getFirst("client_secret") == clientSecret &&
                headers.getFirst("api_user_name") == apiUserName
            ) reply(exchange, 200, """{"accessToken":"${java.util.UUID.randomUUID()}"}""")
            else reply(exchange, 401, """{"message":"Invalid client credentials"}""")
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
