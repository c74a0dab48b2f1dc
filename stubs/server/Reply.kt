// Part of the stub servers (MatmSdkServer, AgentBackendServer): how both answer a request.
package server

import com.sun.net.httpserver.HttpExchange

/** Sends body as the JSON answer with the given HTTP status. */
internal fun reply(exchange: HttpExchange, status: Int, body: String) {
    val bytes = body.toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/json")
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
}
