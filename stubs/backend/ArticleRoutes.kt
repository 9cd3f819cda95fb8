package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/** The backend stand-in's endpoints of the article screens, the personal page, follows and tips. */
object ArticleRoutes {
    fun register() = with(Backend) {
        get("/api/frontend/article") { call ->
            val key = call.str("keyword") ?: ""
            call.page(rows("articles").filter {
                it.int("aliyun_check_status") == 0 && (call.int("type") == null || it.int("type") == call.int("type")) &&
                    (it.str("title").contains(key) || it["content_item"].toString().contains(key))
            }.reversed().map(::listed), 10)
        }
        post("/api/frontend/article") { call ->
            val me = call.user().int("id")
            val row = call.int("id")?.let { id -> mine(row("articles", id), me, "无权修改该帖子") }
                ?: insert("articles", JsonObject().apply {
                    addProperty("user_id", me); addProperty("share_count", 0); addProperty("reward_count", 0)
                    addProperty("aliyun_check_status", 0); addProperty("created_at", now())
                })
            for (name in listOf("title", "content", "cover")) row.addProperty(name, call.need(name))
            row.addProperty("type", call.int("type"))
            row.add("content_item", (call.body as JsonObject)["content_item"])
            ""
        }
        get("/api/frontend/articleDesc") { call ->
            val a = row("articles", call.int("id") ?: 0)
            val me = call.me()
            listed(a).with("is_favorite", marked("favorites", 2, a.int("id"), me)).with("is_favor", marked("favors", 2, a.int("id"), me))
                .with("is_reward", if (rows("tips").any { it.int("paid") == 1 && it.int("type") == 1 && it.int("target_id") == a.int("id") && it.int("user_id") == me }) 1 else 0)
        }
        post("/api/frontend/article/share") { call ->
            row("articles", call.int("id") ?: 0).apply { addProperty("share_count", int("share_count") + 1) }
            ""
        }
        post("/api/frontend/article/del") { call ->
            table("articles").remove(mine(row("articles", call.int("id") ?: 0), call.user().int("id"), "无权删除该帖子"))
            ""
        }
        get("/api/frontend/myArticle") { call ->
            val me = call.user().int("id")
            call.page(rows("articles").filter { it.int("user_id") == me }.reversed().map(::listed))
        }
        get("/api/frontend/favoritesArticle") { call ->
            val me = call.user().int("id")
            call.page(rows("favorites").filter { it.int("user_id") == me && it.int("type") == 2 }.reversed()
                .mapNotNull { f -> rows("articles").firstOrNull { it.int("id") == f.int("target_id") } }.map(::listed))
        }
        get("/api/frontend/other/info") { call ->
            val u = row("users", call.int("id") ?: 0)
            val id = u.int("id")
            u.with("is_follow", if (rows("follows").any { it.int("user_id") == call.me() && it.int("target_id") == id }) 1 else 0)
                .with("focus_count", rows("follows").count { it.int("user_id") == id })
                .with("follow_count", rows("follows").count { it.int("target_id") == id })
                .with("play_amount", rows("courses").filter { it.int("user_id") == id }.sumOf { it.int("play_amount") }.toString())
        }
        get("/api/frontend/other/course") { call ->
            call.page(rows("courses").filter { it.int("user_id") == call.int("id") && it.int("status") == 1 }.reversed().map(CourseRoutes::listed))
        }
        get("/api/frontend/other/article") { call ->
            call.page(rows("articles").filter { it.int("user_id") == call.int("id") && it.int("aliyun_check_status") == 0 }.reversed().map(::listed))
        }
        get("/api/frontend/follow") { call ->
            val me = call.user().int("id")
            val fans = call.int("type") == 1
            rows("follows").filter { if (fans) it.int("target_id") == me else it.int("user_id") == me }.reversed().map { f ->
                val other = if (fans) f.int("user_id") else f.int("target_id")
                author(other).with("mutual", if (rows("follows").any { it.int("user_id") == (if (fans) me else other) && it.int("target_id") == (if (fans) other else me) }) 1 else 0)
            }
        }
        post("/api/frontend/focus") { call ->
            val me = call.user().int("id")
            val id = row("users", call.int("id") ?: 0).int("id")
            if (id == me) throw Refuse(422, "不能关注自己")
            if (rows("follows").none { it.int("user_id") == me && it.int("target_id") == id })
                table("follows").add(JsonObject().apply { addProperty("user_id", me); addProperty("target_id", id) })
            counts(me, id)
        }
        post("/api/frontend/detach") { call ->
            val me = call.user().int("id")
            val id = call.int("id") ?: 0
            table("follows").removeAll { it.asJsonObject.int("user_id") == me && it.asJsonObject.int("target_id") == id }
            counts(me, id)
        }
        post("/api/frontend/rewardCourse") { call ->
            val me = call.user().int("id")
            val type = call.int("type") ?: 1
            val target = row(if (type == 1) "articles" else "courses", call.int("id") ?: 0)
            if (target.int("user_id") == me) throw Refuse(422, "不能打赏自己")
            val money = call.need("money").toDouble()
            if (money <= 0) throw Refuse(422, "打赏金额有误")
            order("tips", "DS", JsonObject().apply {
                addProperty("user_id", me); addProperty("type", type); addProperty("target_id", target.int("id"))
                addProperty("money", money); addProperty("pay_type", call.int("pay_type"))
            })
        }
        post("/api/frontend/rewardPay") { call ->
            pay(call, "tips", "打赏") { o -> row(if (o.int("type") == 1) "articles" else "courses", o.int("target_id")).apply { addProperty("reward_count", int("reward_count") + 1) } }
        }
    }

    /** A post as the lists show it: with its author and the counts of likes, collections and comments. */
    fun listed(a: JsonObject): JsonObject = a.with("user", author(a.int("user_id")))
        .with("favor_count", Backend.rows("favors").count { it.int("type") == 2 && it.int("target_id") == a.int("id") })
        .with("favorites_count", Backend.rows("favorites").count { it.int("type") == 2 && it.int("target_id") == a.int("id") })
        .with("comments_count", Backend.rows("comments").count { it.int("type") == 2 && it.int("target_id") == a.int("id") })

    private fun counts(vararg ids: Int): String {
        for (id in ids) Backend.row("users", id).apply {
            addProperty("focus_count", Backend.rows("follows").count { it.int("user_id") == id })
            addProperty("follow_count", Backend.rows("follows").count { it.int("target_id") == id })
        }
        return ""
    }

    /** The caller's user id, or null when nobody is logged in (screens that show to anybody). */
    fun Call.me(): Int? = Backend.tokens[token ?: ""]

    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    /** A user as lists show an author: id, nickname, avatar. */
    fun author(id: Int): JsonObject = JsonObject().apply {
        val u = Backend.rows("users").firstOrNull { it.int("id") == id }
        addProperty("id", id); addProperty("nickname", u?.str("nickname")); addProperty("avatar", u?.str("avatar"))
    }

    /** 1 when [user] has a row in [table] (favorites, favors) for the [type] target [id]. */
    fun marked(table: String, type: Int, id: Int, user: Int?): Int =
        if (Backend.rows(table).any { it.int("type") == type && it.int("target_id") == id && it.int("user_id") == user }) 1 else 0

    /** [row] when [user] owns it; refuses with [msg] otherwise. */
    fun mine(row: JsonObject, user: Int, msg: String): JsonObject = row.takeIf { it.int("user_id") == user } ?: throw Refuse(403, msg)

    /** Adds an unpaid order to [table] and returns its order number. */
    fun order(table: String, prefix: String, row: JsonObject): String {
        row.addProperty("paid", 0)
        val id = Backend.insert(table, row).int("id")
        return "$prefix%06d".format(id).also { row.addProperty("order_no", it) }
    }

    /**
     * Pays the order named by order_no in [table] the way it was placed: balance (1) is taken from the user's
     * money at once (recorded as [desc]) and [paid] runs; WeChat (2) gets the pay request, Alipay (3) the order string, which their
     * stand-ins answer unpaid.
     */
    fun pay(call: Call, table: String, desc: String, paid: (JsonObject) -> Unit): Any {
        val user = call.user()
        val o = Backend.rows(table).firstOrNull { it.str("order_no") == call.str("order_no") && it.int("user_id") == user.int("id") }
            ?: throw Refuse(404, "订单不存在")
        if (o.int("paid") == 1) throw Refuse(422, "订单已支付")
        val money = o["money"].asDouble
        return when (o.int("pay_type")) {
            1 -> {
                if (user.str("money").toDouble() < money) throw Refuse(422, "余额不足")
                WalletRoutes.addMoney(user, -money, desc)
                o.addProperty("paid", 1)
                paid(o)
                ""
            }
            // This pay request carries fixed appid, partnerid and sign values and a prepayid made
            // from the order number. A real WeChat Pay request carries a prepay id issued by
            // WeChat and a signature computed over its fields.
            2 -> mapOf("appid" to "wx-app", "partnerid" to "1900000109", "prepayid" to "wx${o.str("order_no")}", "package" to "Sign=WXPay",
                "noncestr" to o.str("order_no"), "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "stand-in")
            else -> "app_id=stand-in&out_trade_no=${o.str("order_no")}&total_amount=%.2f".format(money)
        }
    }
}
