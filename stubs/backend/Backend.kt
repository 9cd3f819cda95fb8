// Stand-in for the app's own backend (the server behind net/ApiService.kt): a small HTTP server on
// loopback that keeps its state in memory, seeded from backend/seed/*.json, and computes each answer
// from the request and that state, in the BaseEntity shape {code, msg, data}.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** A refusal: the app sees {code, msg}. 401 means not logged in. */
class Refuse(val code: Int, msg: String) : RuntimeException(msg)

/** One request: query (GET), JSON body (POST), path parameters and the caller's token. */
class Call(val query: Map<String, String>, val body: JsonElement?, val path: Map<String, String>, val token: String?) {

    fun str(name: String): String? = query[name] ?: path[name]
        ?: (body as? JsonObject)?.get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    fun int(name: String): Int? = str(name)?.toDoubleOrNull()?.toInt()

    fun need(name: String): String = str(name)?.takeIf { it.isNotEmpty() } ?: throw Refuse(422, "缺少参数$name")

    /** The logged-in user's row; refuses with 401 otherwise. */
    fun user(): JsonObject {
        val id = Backend.tokens[token ?: ""] ?: throw Refuse(401, "请先登录")
        return Backend.row("users", id)
    }

    /** Page [page] (from 1) of [limit] rows, as the app asks for them. */
    fun <T> page(list: List<T>, limit: Int = 10): List<T> {
        val size = int("limit") ?: limit
        val from = ((int("page") ?: 1) - 1) * size
        return if (from >= list.size) emptyList() else list.subList(from, minOf(list.size, from + size))
    }
}

object Backend {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Any?)

    private val routes = mutableListOf<Route>()
    val gson = Gson()
    val tokens = HashMap<String, Int>()
    var db = HashMap<String, JsonArray>()
    private var server: HttpServer? = null

    init {
        CommonRoutes.register()
        HomeRoutes.register()
        LoginRoutes.register()
        StadiumRoutes.register()
        MallRoutes.register()
        ArticleRoutes.register()
        CourseRoutes.register()
        NewsRoutes.register()
        WalletRoutes.register()
        ProfileRoutes.register()
        AboutRoutes.register()
        reset()
    }

    fun get(path: String, handler: (Call) -> Any?) = route("GET", path, handler)

    fun post(path: String, handler: (Call) -> Any?) = route("POST", path, handler)

    private fun route(method: String, path: String, handler: (Call) -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        routes += Route(method, Regex(path.trimStart('/').replace(Regex("\\{\\w+}"), "([^/]+)")), names, handler)
    }

    /** Back to the seed data; nobody logged in. */
    @Synchronized
    fun reset() {
        tokens.clear()
        db = HashMap()
        for (area in listOf("common", "home", "login", "stadium", "mall", "article", "course", "news", "wallet", "profile", "about")) {
            val text = Backend::class.java.getResourceAsStream("/backend/seed/$area.json")?.reader(Charsets.UTF_8)?.readText() ?: continue
            for ((name, rows) in JsonParser().parse(text).asJsonObject.entrySet()) table(name).addAll(rows.asJsonArray)
        }
    }

    fun table(name: String): JsonArray = db.getOrPut(name) { JsonArray() }

    fun rows(name: String): List<JsonObject> = table(name).map { it.asJsonObject }

    fun row(name: String, id: Int): JsonObject =
        rows(name).firstOrNull { it["id"]?.asInt == id } ?: throw Refuse(404, "数据不存在")

    /** Adds [row] with the next id and returns it. */
    fun insert(name: String, row: JsonObject): JsonObject {
        row.addProperty("id", (rows(name).maxOfOrNull { it["id"]?.asInt ?: 0 } ?: 0) + 1)
        table(name).add(row)
        return row
    }

    /** Logs [userId] in and returns the token the app sends from now on. */
    fun login(userId: Int): String = "token-$userId".also { tokens[it] = userId }

    /** Starts the server once (on the port of the system property backend.port, else a free one) and points the app at it. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", System.getProperty("backend.port", "0").toInt()), 0).apply {
                executor = Executors.newFixedThreadPool(4)
                createContext("/") { exchange -> answer(exchange) }
                start()
            }
            System.setProperty("api.base.url", "http://127.0.0.1:${server!!.address.port}/")
        }
        return System.getProperty("api.base.url")
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = (uri.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val text = exchange.requestBody.reader(Charsets.UTF_8).readText()
        val body = if (text.isBlank()) null else JsonParser().parse(text)
        val path = uri.path.trimStart('/')
        var status = 200
        val result = synchronized(this) {
            val match = routes.firstNotNullOfOrNull { r -> r.pattern.matchEntire(path)?.takeIf { r.method == exchange.requestMethod }?.let { r to it } }
            if (match == null) {
                status = 404
                System.err.println("backend: no route for ${exchange.requestMethod} ${uri.path}")
                mapOf("code" to 404, "msg" to "no route")
            } else try {
                val call = Call(query, body, match.first.names.zip(match.second.groupValues.drop(1)).toMap(), exchange.requestHeaders.getFirst("token"))
                match.first.handler(call).let { if (it is ByteArray) it else mapOf("code" to 0, "msg" to "success", "data" to it) }
            } catch (e: Refuse) {
                mapOf("code" to e.code, "msg" to e.message)
            }
        }
        val bytes = result as? ByteArray ?: gson.toJson(result).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

fun JsonObject.int(name: String): Int = get(name)?.takeUnless { it.isJsonNull }?.asInt ?: 0

fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

/** A copy of this row with [name] set, for answers that add computed fields. */
fun JsonObject.with(name: String, value: Any?): JsonObject = deepCopy().also { it.add(name, Backend.gson.toJsonTree(value)) }
