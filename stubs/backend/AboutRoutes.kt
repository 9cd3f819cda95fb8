package backend

import com.google.gson.JsonObject

/** The backend stand-in's endpoints of the about screens. */
object AboutRoutes {
    fun register() = with(Backend) {
        get("/api/frontend/globalSettingInfo") { HomeRoutes.settings() }
        get("/api/frontend/problem") { rows("problems") }
        post("/api/frontend/feedback") { call ->
            val user = call.user()
            insert("feedbacks", JsonObject().with("user_id", user.int("id")).with("title", call.need("title"))
                .with("content", call.need("content")).with("images", (call.body as JsonObject)["images"]))
            ""
        }
    }
}
