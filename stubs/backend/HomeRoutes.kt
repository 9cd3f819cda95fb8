package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64

/** The backend stand-in's endpoints of the home screens, the upload token and the stand-in upload server. */
object HomeRoutes {
    fun register() = with(Backend) {
        get("/api/frontend/banner") { call -> rows("banners").filter { it.int("type") == call.int("type") } }
        get("/api/frontend/banner/{id}") { call -> row("banners", call.int("id")!!) }
        post("/api/frontend/getGlobalSetting") { call ->
            val keys = (call.body as? JsonObject)?.getAsJsonArray("key")?.map { it.asString }
            settings().apply { keySet().retainAll { keys == null || it in keys } }
        }
        // The upload "token" names where the Qiniu stand-in posts files; baseUrl is where they are served back.
        get("/api/common/upload/token") { mapOf("token" to "${start()}api/stub/upload", "baseUrl" to "${start()}api/stub/file") }
        post("/api/stub/upload") { call -> insert("uploads", JsonObject().with("key", call.need("key")).with("file", call.need("file"))).str("key") }
        get("/api/stub/file/{key}") { call ->
            Base64.getDecoder().decode(rows("uploads").lastOrNull { it.str("key") == call.str("key") }?.str("file") ?: throw Refuse(404, "文件不存在"))
        }
        // The hot-fix stand-in's patch query (com.taobao.sophix): the newest patch, none while the table is empty.
        get("/patch") { rows("patches").lastOrNull() }
    }

    /** The global settings as one object of key to value. */
    fun settings() = JsonObject().apply { Backend.rows("global_settings").forEach { add(it.str("key"), it["value"]) } }
}
