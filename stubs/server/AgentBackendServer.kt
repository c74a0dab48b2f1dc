// Stand-in for the agent backend that APIManager calls (a hosted service, not to be had here): a
// small HTTP server on 127.0.0.1. It issues a new reference number per valid request (checking
// the token and the fields), records the transaction updates, and answers the agent's limit (its
// start limit less the successful withdrawals recorded) and history.
package server

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.URLDecoder

class AgentBackendServer(private val token: String, private val startLimit: BigDecimal) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val withdrawals = HashMap<String, BigDecimal>()
    private val updates = ArrayList<JSONObject>()
    private var lastReference = 0

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        route("/matm/reference") { request, _ -> reference(request) }
        route("/matm/update") { request, _ ->
            updates.add(request)
            JSONObject().put("response", JSONArray().put(JSONObject().put("responseCode", "00").put("responseMessage", "Updated")))
        }
        route("/agent/limit") { _, agent -> JSONObject().put("limit", limit(agent).toPlainString()) }
        route("/matm/history") { _, agent ->
            JSONObject().put("transactions", JSONArray(updates.filter { it.optString("agentCode") == agent }))
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun limit(agent: String): BigDecimal = updates
        .filter { it.optString("agentCode") == agent && it.optString("status").equals("success", true) }
        .mapNotNull { withdrawals[it.optString("clientRefId")] }
        .fold(startLimit) { left, amount -> left - amount }

    private fun reference(request: JSONObject): JSONObject {
        val agent = request.optString("agentCode")
        val withdrawal = request.optString("transactionType") == "withdrawal"
        val amount = request.optString("amount").toBigDecimalOrNull()
        val (code, message) = when {
            agent.isEmpty() -> "01" to "Agent code is missing"
            !request.optString("mobileNo").matches(Regex("\\d{10}")) -> "02" to "Invalid customer mobile number"
            withdrawal && (amount == null || amount < BigDecimal(100) || amount > BigDecimal(10000)) -> "03" to "Invalid withdrawal amount"
            else -> "00" to "Success"
        }
        var reference = ""
        if (code == "00" && !(withdrawal && amount!! > limit(agent))) {
            reference = "OBV%08d".format(++lastReference)
            if (withdrawal) withdrawals[reference] = amount!!
        }
        val message2 = if (code == "00" && reference.isEmpty()) "Agent limit is not enough" else message
        return JSONObject().put("response", JSONArray().put(
            JSONObject().put("responseCode", code).put("responseMessage", message2).put("transactionID", reference)))
    }

    private fun route(path: String, handler: (JSONObject, String) -> JSONObject) {
        server.createContext(path) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            val agent = exchange.requestURI.rawQuery?.split("&")?.map { it.split("=", limit = 2) }
                ?.firstOrNull { it[0] == "agentCode" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") } ?: ""
            if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") reply(exchange, 401, """{"message":"Invalid token"}""")
            else synchronized(this) { reply(exchange, 200, handler(JSONObject(body.ifEmpty { "{}" }), agent).toString()) }
        }
    }
}
