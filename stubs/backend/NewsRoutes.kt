package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/** The backend stand-in's endpoints of the news screens: news and events, matches and their sign-ups. */
object NewsRoutes {
    fun register() = with(Backend) {
        get("/api/frontend/information/classify") { rows("news_classify") }
        get("/api/frontend/information/type") { rows("news_types") }
        get("/api/frontend/information/list") { call ->
            val viewer = viewer(call)
            call.page(rows("news").filter { n ->
                call.int("classify_id").let { it == null || n.int("classify_id") == it } &&
                    call.int("type_id").let { it == null || n.int("type_id") == it } &&
                    n.str("name").contains(call.str("keyword") ?: "")
            }.sortedByDescending { it.str("created_at") }.map { news(it, viewer) })
        }
        get("/api/frontend/information/desc") { call -> news(row("news", call.int("id") ?: 0), viewer(call)) }
        get("/api/frontend/information/my") { call ->
            val user = call.user().int("id")
            val mine = if (call.int("type") == 2) rows("favorites").filter { it.int("user_id") == user && it.int("type") == 4 }.map { it.int("target_id") }
            else rows("news_enrolls").filter { it.int("user_id") == user }.map { it.int("news_id") }
            call.page(mine.reversed().map { news(row("news", it), user) })
        }
        post("/api/frontend/information/enroll") { call ->
            val user = call.user().int("id")
            val news = news(row("news", call.int("id") ?: 0), user)
            when {
                news.int("is_enroll") == 1 -> throw Refuse(400, "您已报名")
                news.str("closing_date") < now() -> throw Refuse(400, "报名已截止")
                news.int("user_count") >= news.int("number_limitation") -> throw Refuse(400, "报名人数已满")
            }
            insert("news_enrolls", JsonObject().with("user_id", user).with("news_id", news.int("id")).with("created_at", now()))
            "报名成功"
        }
        post("/api/frontend/information/share") { call ->
            val news = row("news", call.int("id") ?: 0)
            news.addProperty("share_count", news.int("share_count") + 1)
            ""
        }

        get("/api/frontend/match") { call -> call.page(rows("matches").map { match(it, viewer(call)) }) }
        get("/api/frontend/match/detail") { call -> match(row("matches", call.int("id") ?: 0), viewer(call)) }
        post("/api/frontend/match/application") { call ->
            val user = call.user().int("id")
            val match = match(row("matches", call.int("match_id") ?: 0), user)
            if (match.int("application_status") != 0) throw Refuse(400, "当前不可报名")
            val city = match.getAsJsonArray("city").map { it.asJsonObject }.firstOrNull { it.str("city_id") == call.str("city_id") }
            if (city?.getAsJsonArray("match_club")?.any { it.asJsonObject.int("id") == call.int("club_id") } != true) throw Refuse(400, "请选择俱乐部")
            val order = JsonObject().with("order_no", "M" + System.nanoTime()).with("user_id", user).with("status", 0).with("created_at", now())
            for (name in listOf("match_id", "city_id", "club_id", "name", "phone", "identity_card", "pay_type")) order.addProperty(name, call.need(name))
            insert("match_applications", order)
        }
        post("/api/frontend/matchApplicationPay") { call ->
            val user = call.user()
            val order = rows("match_applications").firstOrNull { it.str("order_no") == call.str("order_no") && it.int("user_id") == user.int("id") }
                ?: throw Refuse(404, "订单不存在")
            val price = row("matches", order.int("match_id")).str("price").toDouble()
            when (order.int("pay_type")) {
                1 -> {
                    WalletRoutes.pay(user, price, "赛事报名")
                    order.addProperty("status", 1)
                    ""
                }
                2 -> WalletRoutes.weChatOrder(order.str("order_no"))
                else -> WalletRoutes.aliOrder(order.str("order_no"), price)
            }
        }
        get("/api/frontend/matchApplication") { call ->
            val user = call.user().int("id")
            val mine = rows("match_applications").filter { it.int("user_id") == user && it.int("status") == 1 }.reversed()
            mapOf("data" to call.page(mine, 15).map { it.with("match", row("matches", it.int("match_id"))) })
        }
    }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    /** The logged-in caller's id, or 0: lists and details are open to everyone. */
    private fun viewer(call: Call) = Backend.tokens[call.token ?: ""] ?: 0

    /** A news row with its counts, its classify name and the viewer's enrol and collect flags. */
    private fun news(row: JsonObject, user: Int): JsonObject {
        val enrolls = Backend.rows("news_enrolls").filter { it.int("news_id") == row.int("id") }
        val favorites = Backend.rows("favorites").filter { it.int("target_id") == row.int("id") && it.int("type") == 4 }
        return row.with("classify_name", Backend.row("news_classify", row.int("classify_id")).str("name"))
            .with("user_count", enrolls.size)
            .with("is_enroll", if (enrolls.any { it.int("user_id") == user }) 1 else 0)
            .with("favorites_count", favorites.size)
            .with("is_favorites", if (favorites.any { it.int("user_id") == user }) 1 else 0)
    }

    /** A match with its places taken and its sign-up state for the viewer (0 open, 1 not yet, 2 closed, 3 full, 4 signed up). */
    private fun match(row: JsonObject, user: Int): JsonObject {
        val paid = Backend.rows("match_applications").filter { it.int("match_id") == row.int("id") && it.int("status") == 1 }
        val status = when {
            paid.any { it.int("user_id") == user } -> 4
            now() < row.str("start_application_date") -> 1
            now() > row.str("end_application_date") -> 2
            paid.size >= row.int("number_limitation") -> 3
            else -> 0
        }
        return row.with("over_number", paid.size).with("application_status", status)
    }
}
