package backend

import backend.ArticleRoutes.author
import backend.ArticleRoutes.marked
import backend.ArticleRoutes.me
import backend.ArticleRoutes.mine
import backend.ArticleRoutes.now
import backend.ArticleRoutes.order
import backend.ArticleRoutes.pay
import com.google.gson.JsonObject

/** The backend stand-in's endpoints of the course screens. */
object CourseRoutes {
    fun register() = with(Backend) {
        get("/api/frontend/course/type") { rows("course_types") }
        get("/api/frontend/course/list") { call ->
            call.page(rows("courses").filter { it.int("status") == 1 && (call.int("type") == null || it.int("type_id") == call.int("type")) }
                .reversed().map(::listed))
        }
        get("/api/frontend/course/desc") { call ->
            val c = row("courses", call.int("id") ?: 0)
            val me = call.me()
            listed(c).with("item", lessons(c.int("id")).filter { it.int("verify") == 1 })
                .with("is_buy", if (bought(c.int("id"), me)) 1 else 0)
                .with("is_favorite", marked("favorites", 3, c.int("id"), me)).with("is_favor", marked("favors", 3, c.int("id"), me))
                .with("favor_count", rows("favors").count { it.int("type") == 3 && it.int("target_id") == c.int("id") })
        }
        post("/api/frontend/course/playamount") { call ->
            row("courses", call.int("id") ?: 0).apply { addProperty("play_amount", int("play_amount") + 1) }
            ""
        }
        post("/api/frontend/course/buy") { call ->
            val me = call.user().int("id")
            val c = row("courses", call.int("id") ?: 0)
            if (bought(c.int("id"), me)) throw Refuse(422, "您已购买该课程")
            order("course_orders", "KC", JsonObject().apply {
                addProperty("user_id", me); addProperty("course_id", c.int("id"))
                addProperty("money", c.str("price").toDouble()); addProperty("pay_type", call.int("pay_type"))
            })
        }
        post("/api/frontend/coursePay") { call -> pay(call, "course_orders", "购买课程") {} }
        get("/api/frontend/courseItem/list") { call -> lessons(call.int("id") ?: 0) }
        post("/api/frontend/courseItem/sort") { call ->
            val me = call.user().int("id")
            mine(row("courses", call.int("id") ?: 0), me, "无权修改该课程")
            (call.body as JsonObject)["course_item_array"].asJsonArray.forEachIndexed { i, id -> row("course_items", id.asInt).addProperty("sort", i + 1) }
            ""
        }
        get("/api/frontend/course/verify") { call ->
            val mine = rows("courses").filter { it.int("user_id") == call.user().int("id") }.map { it.int("id") }
            call.page(rows("course_items").filter { it.int("course_id") in mine && (it.int("verify") == 0) == (call.int("verify") == 0) }.reversed())
        }
        get("/api/frontend/course/my") { call -> call.page(rows("courses").filter { it.int("user_id") == call.user().int("id") }.reversed().map(::listed)) }
        get("/api/frontend/course/myBuyCourse") { call ->
            val me = call.user().int("id")
            call.page(rows("course_orders").filter { it.int("user_id") == me && it.int("paid") == 1 }.reversed().map { listed(row("courses", it.int("course_id"))) })
        }
        get("/api/frontend/course/myFavorites") { call ->
            val me = call.user().int("id")
            call.page(rows("favorites").filter { it.int("user_id") == me && it.int("type") == 3 }.reversed()
                .mapNotNull { f -> rows("courses").firstOrNull { it.int("id") == f.int("target_id") } }.map(::listed))
        }
        post("/api/frontend/course/status") { call ->
            mine(row("courses", call.int("id") ?: 0), call.user().int("id"), "无权修改该课程").apply { addProperty("status", 1 - int("status")) }
            ""
        }
        get("/api/frontend/courseItem/desc") { call -> row("course_items", call.int("id") ?: 0) }
        post("/api/frontend/course/add") { call ->
            val me = call.user().int("id")
            listed(save(call, insert("courses", JsonObject().apply {
                addProperty("user_id", me); addProperty("status", 1); addProperty("play_amount", 0)
                addProperty("reward_count", 0); addProperty("created_at", now())
            })))
        }
        post("/api/frontend/course/update") { call ->
            listed(save(call, mine(row("courses", call.int("id") ?: 0), call.user().int("id"), "无权修改该课程")))
        }
        post("/api/frontend/courseItem/store") { call ->
            val me = call.user().int("id")
            val course = mine(row("courses", call.int("course_id") ?: 0), me, "无权修改该课程")
            val item = call.int("id")?.let { row("course_items", it) } ?: insert("course_items", JsonObject().apply {
                addProperty("course_id", course.int("id")); addProperty("sort", lessons(course.int("id")).size + 1)
            })
            for (name in listOf("title", "desc", "video_url", "image")) item.addProperty(name, call.need(name))
            item.addProperty("video_time", call.int("video_time") ?: 0)
            item.addProperty("weight", call.int("weight") ?: 1)
            item.add("content", (call.body as JsonObject)["content"])
            item.addProperty("verify", 0)
            item.addProperty("verify_reason", "")
            ""
        }
    }

    /** A course as the lists show it: with its author, reviewed-lesson count and length, and collections. */
    fun listed(c: JsonObject): JsonObject {
        val items = lessons(c.int("id")).filter { it.int("verify") == 1 }
        return c.with("user", author(c.int("user_id"))).with("item_count", items.size)
            .with("video_time", items.sumOf { it.int("video_time") }.takeIf { it > 0 }?.toString())
            .with("favorites_count", Backend.rows("favorites").count { it.int("type") == 3 && it.int("target_id") == c.int("id") })
    }

    private fun lessons(course: Int) = Backend.rows("course_items").filter { it.int("course_id") == course }.sortedBy { it.int("sort") }

    private fun bought(course: Int, user: Int?) =
        Backend.rows("course_orders").any { it.int("course_id") == course && it.int("user_id") == user && it.int("paid") == 1 }

    private fun save(call: Call, c: JsonObject): JsonObject {
        for (name in listOf("title", "desc", "price")) c.addProperty(name, call.need(name))
        c.addProperty("is_price", call.int("is_price"))
        c.addProperty("type_id", call.int("type_id"))
        val body = call.body as JsonObject
        c.add("cover", body["cover"].asJsonArray)
        c.add("introduce", body["introduce"].asJsonArray)
        return c
    }
}
