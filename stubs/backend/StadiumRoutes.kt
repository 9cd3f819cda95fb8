/*
 * Registers the stadium endpoints on Backend. Place answers are built by place(), which copies
 * each row and adds its score, distance, comment count and the caller's likes and collections;
 * these come from count() and marked(), and toggle() flips the rows behind them. A booking is
 * priced by hourly() or by the item's reference price, and then order() inserts it unpaid. After
 * that, pay(), accept, reject and checkCode move its status one step at a time, the last three
 * through venueOrder(), which limits them to the caller's company. grant() and status() handle
 * coupons: status() reports a coupon as expired once its expire_datetime has passed.
 */
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.cos
import kotlin.math.hypot

/**
 * The backend stand-in's endpoints of the stadium screens: stadiums and their places, bookings
 * ("appointments", status 0 unpaid, 1 待接单, 2 待使用, 3 待评价, 4 已评价, 5 已取消), payment, comments,
 * likes (table favors) and collections (table favorites) of every type, coupons.
 */
object StadiumRoutes {
    fun register() = with(Backend) {
        get("/api/frontend/placeType") { rows("place_types") }
        get("/api/frontend/place") { call ->
            var list = rows("places").filter { inCity(it, call.str("city_id")) && hasType(it, call.str("place_type_id")) }
                .filter { call.str("keyword").isNullOrEmpty() || it.str("place_name").contains(call.str("keyword")!!) || it.str("address_desc").contains(call.str("keyword")!!) }
                .map { place(it, call) }
            list = sort(sort(list, call.str("score_sort")) { it.str("score").toDoubleOrNull() ?: 0.0 }, call.str("price_sort")) { it.str("price").toDoubleOrNull() ?: 0.0 }
            call.page(list)
        }
        get("/api/frontend/placeMap") { call ->
            rows("places").filter { inCity(it, call.str("city_id")) && hasType(it, call.str("type_id")) && it.str("place_name").contains(call.str("place_name") ?: "") }
                .map { p -> JsonObject().also { m -> listOf("id", "latitude", "longitude", "place_name", "address_desc", "cover", "status").forEach { m.add(it, p[it]) } } }
        }
        get("/api/frontend/placeDesc") { call -> place(row("places", call.need("id").toInt()), call) }
        get("/api/frontend/myFavorite") { call ->
            val me = call.user().int("id")
            call.page(rows("favorites").filter { it.int("user_id") == me && it.int("type") == 1 }.reversed().map { place(row("places", it.int("target_id")), call) })
        }
        post("/api/frontend/place/share") { call -> row("places", call.need("id").toInt()).let { it.addProperty("share_count", it.int("share_count") + 1) }; "" }
        post("/api/frontend/favor") { call -> toggle("favors", call); "" }
        post("/api/frontend/favorite") { call -> toggle("favorites", call); "" }

        get("/api/frontend/placeItem") { call ->
            val list = rows("place_items").filter { it.int("place_id") == call.int("place_id") }
            call.page(sort(sort(list, call.str("score_sort")) { it.str("score").toDouble() }, call.str("price_sort")) { it.str("reference_price").toDouble() })
        }
        get("/api/frontend/placePrice") { call -> rows("place_prices").filter { it.int("place_item_id") == call.int("place_item_id") } }
        post("/api/frontend/computePrice") { call ->
            val original = hourly(call, row("place_items", call.need("place_item_id").toInt()))
            mapOf("original_price" to original, "pay_price" to round(original * discount(me(call), call.int("place_item_id")!!)))
        }
        post("/api/frontend/order/appointment") { call ->
            val item = row("place_items", call.need("place_item_id").toInt())
            order(call, item, hourly(call, item), call.str("date"))
        }
        post("/api/frontend/order/disposable") { call ->
            val item = row("place_items", call.need("place_item_id").toInt())
            order(call, item, item.str("reference_price").toDouble(), null)
        }
        post("/api/frontend/pay") { call -> pay(call) }

        get("/api/frontend/placeAppointment") { call ->
            val company = call.user().int("company_id").takeIf { it != 0 } ?: throw Refuse(403, "您还不是场馆管理员")
            call.page(rows("appointments").filter { it.int("status") != 0 && company(it.int("place_id")) == company }.reversed())
        }
        post("/api/frontend/accept") { call -> venueOrder(call, "order_no", call.need("order_no"), 1, 2, "该订单不能接单"); "" }
        post("/api/frontend/reject") { call ->
            val a = venueOrder(call, "order_no", call.need("order_no"), 1, 5, "该订单不能拒绝")
            if (a.str("pay_type") == "1") WalletRoutes.addMoney(row("users", a.int("user_id")), a.str("pay_price").toDouble(), "预约退款")
            ""
        }
        post("/api/frontend/checkCode") { call ->
            venueOrder(call, "check_code", call.need("check_code"), 2, 3, "该订单不能核销").addProperty("use_time", now()); ""
        }
        post("/api/frontend/ticket/checkCode") { call ->
            call.user()
            val ticket = rows("tickets").firstOrNull { it.str("check_code") == call.need("check_code") } ?: throw Refuse(404, "核销码无效")
            if (ticket.int("use_num") >= ticket.int("number")) throw Refuse(422, "该券已用完")
            ticket.addProperty("use_num", ticket.int("use_num") + 1); ""
        }

        get("/api/frontend/getComment") { call -> call.page(comments(1, call.int("id"), call), 10) }
        get("/api/frontend/articleComment") { call -> call.page(comments(2, call.int("id"), call), 10) }
        post("/api/frontend/articleComment") { call ->
            insert("comments", JsonObject().put("type", 2).put("target_id", call.need("article_id").toInt()).put("user_id", call.user().int("id"))
                .put("content", call.need("content")).put("created_at", now())); ""
        }
        post("/api/frontend/commentPlace") { call ->
            val me = call.user().int("id")
            val a = rows("appointments").firstOrNull { it.str("order_no") == call.str("order_no") && it.int("user_id") == me && it.int("status") == 3 }
                ?: throw Refuse(422, "该订单不能评价")
            val images = (call.body as JsonObject).get("images") ?: gson.toJsonTree(listOf<String>())
            val comment = JsonObject().put("content", call.need("content")).put("created_at", now()).put("score", call.need("score").toFloat())
            comment.add("images", images)
            a.addProperty("status", 4)
            a.add("appointment_comment", comment)
            insert("comments", comment.deepCopy().put("type", 1).put("target_id", a.int("place_id")).put("user_id", me)); ""
        }
        get("/api/frontend/getReply") { call ->
            val me = me(call)?.int("id")
            call.page(rows("comment_replies").filter { it.int("comment_id") == call.int("id") }.map {
                it.with("user", user(it.int("user_id"))).with("to_user", user(it.int("to_user_id")))
                    .with("favor_count", count("favors", 5, it.int("id"))).with("is_favor", marked("favors", 5, it.int("id"), me))
            })
        }
        post("/api/frontend/comment") { call ->
            row("comments", call.need("comment_id").toInt())
            insert("comment_replies", JsonObject().put("comment_id", call.int("comment_id")).put("reply_id", call.int("reply_id"))
                .put("reply_type", call.int("reply_type")).put("user_id", call.user().int("id")).put("to_user_id", call.int("to_user_id"))
                .put("content", call.need("content")).put("created_at", now())); ""
        }

        get("/api/frontend/coupon/couponCenter") { call -> call.page(rows("coupons"), 15) }
        post("/api/frontend/coupon/receive") { call ->
            val me = call.user().int("id")
            val coupon = row("coupons", call.need("coupon_id").toInt())
            if (rows("user_coupons").any { it.int("user_id") == me && it.int("coupon_id") == coupon.int("id") }) throw Refuse(422, "您已领取过该优惠券")
            grant(me, coupon); ""
        }
        get("/api/frontend/user/coupon") { call ->
            val me = call.user().int("id")
            call.page(rows("user_coupons").filter { it.int("user_id") == me && status(it) == call.int("status") }.reversed(), 15)
        }
        get("/api/frontend/coupon/able") { call ->
            val me = call.user().int("id")
            val price = call.need("order_price").toDouble()
            val (able, unable) = rows("user_coupons").filter { it.int("user_id") == me && status(it) == 1 }
                .partition { it.int("coupon_type") == 1 || it.str("condition").toDouble() <= price }
            mapOf("able" to able, "unable" to unable)
        }
    }

    private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    private fun now() = LocalDateTime.now().format(TIME)

    /** Gives user [me] the coupon [coupon] (a row of coupons), unused, valid for its valid_day days. */
    fun grant(me: Int, coupon: JsonObject) {
        Backend.insert("user_coupons", JsonObject().put("user_id", me).put("coupon_id", coupon.int("id")).put("coupon_name", coupon.str("name"))
            .put("coupon_type", coupon.int("coupon_type")).put("coupon_value", coupon.str("value")).put("condition", coupon.str("condition"))
            .put("status", 1).put("created_at", now())
            .put("expire_datetime", LocalDateTime.now().plusDays(coupon.int("valid_day").toLong()).format(TIME)))
    }

    private fun round(v: Double) = String.format(Locale.US, "%.2f", v).toDouble()

    private fun me(call: Call) = Backend.tokens[call.token ?: ""]?.let { Backend.row("users", it) }

    private fun JsonObject.put(name: String, value: Any?): JsonObject = apply { add(name, Backend.gson.toJsonTree(value)) }

    /** How many marks of [type] [target] has in [table] (favors: likes, favorites: collections), for any area's answers. */
    fun count(table: String, type: Int, target: Int) = Backend.rows(table).count { it.int("type") == type && it.int("target_id") == target }

    /** 1 when [user] marked [target] of [type] in [table], else 0. */
    fun marked(table: String, type: Int, target: Int, user: Int?) =
        if (Backend.rows(table).any { it.int("type") == type && it.int("target_id") == target && it.int("user_id") == user }) 1 else 0

    private fun toggle(table: String, call: Call) {
        val me = call.user().int("id")
        val type = call.need("type").toInt()
        val target = call.need("target_id").toInt()
        val mine = Backend.table(table).firstOrNull { it.asJsonObject.let { r -> r.int("type") == type && r.int("target_id") == target && r.int("user_id") == me } }
        if (mine != null) Backend.table(table).remove(mine)
        else Backend.table(table).add(JsonObject().put("user_id", me).put("target_id", target).put("type", type))
    }

    private fun user(id: Int): JsonObject = Backend.rows("users").firstOrNull { it.int("id") == id }
        ?.let { u -> JsonObject().put("id", id).put("nickname", u.str("nickname")).put("avatar", u.str("avatar")) } ?: JsonObject()

    private fun inCity(place: JsonObject, code: String?) = code.isNullOrEmpty() || code == "0" || place.str("city_id") == code || place.str("district_id") == code

    private fun hasType(place: JsonObject, type: String?) = type.isNullOrEmpty() || place.getAsJsonArray("type_ids")?.any { it.asString == type } == true

    private fun company(placeId: Int) = Backend.rows("places").firstOrNull { it.int("id") == placeId }?.int("company_id")

    private fun sort(list: List<JsonObject>, order: String?, key: (JsonObject) -> Double) = when (order) {
        "asc" -> list.sortedBy(key)
        "desc" -> list.sortedByDescending(key)
        else -> list
    }

    /** A stadium as the list, detail and collection answers show it, with counts and the caller's marks. */
    private fun place(p: JsonObject, call: Call): JsonObject {
        val id = p.int("id")
        val me = me(call)?.int("id")
        val rated = Backend.rows("comments").filter { it.int("type") == 1 && it.int("target_id") == id && it.int("score") > 0 }
        val lat = call.str("latitude")?.toDoubleOrNull()
        val lng = call.str("longitude")?.toDoubleOrNull()
        val at = listOf(p.str("latitude"), p.str("longitude")).mapNotNull { it.toDoubleOrNull() }
        val distance = if (lat == null || lng == null || at.size < 2) "" else String.format(Locale.US, "%.2f",
            111.2 * hypot(at[0] - lat, (at[1] - lng) * cos(Math.toRadians(lat))))
        return p.deepCopy().put("place_type", Backend.rows("place_types").filter { hasType(p, it.str("id")) })
            .put("score", if (rated.isEmpty()) p.str("score") else String.format(Locale.US, "%.1f", rated.map { it["score"].asDouble }.average()))
            .put("distance", distance).put("comment_count", Backend.rows("comments").count { it.int("type") == 1 && it.int("target_id") == id })
            .put("favor_count", count("favors", 1, id)).put("is_favor", marked("favors", 1, id, me))
            .put("favorites_count", count("favorites", 1, id)).put("is_favorite", marked("favorites", 1, id, me))
    }

    private fun comments(type: Int, target: Int?, call: Call): List<JsonObject> {
        val me = me(call)?.int("id")
        return Backend.rows("comments").filter { it.int("type") == type && it.int("target_id") == target }.reversed().map {
            val id = it.int("id")
            it.with("user", user(it.int("user_id"))).with("favor_count", count("favors", 4, id)).with("is_favor", marked("favors", 4, id, me))
                .with("comment_count", Backend.rows("comment_replies").count { r -> r.int("comment_id") == id })
        }
    }

    private fun minutes(time: String?) = time?.split(":")?.takeIf { it.size >= 2 }?.let { it[0].toInt() * 60 + it[1].toInt() }
        ?: throw Refuse(422, "请选择时间段")

    /** The price of the booked hours of hourly [item]: each half hour at its time range's price, else the place's normal price. */
    private fun hourly(call: Call, item: JsonObject): Double {
        val date = LocalDate.parse(call.need("date"))
        val from = minutes(call.str("start_time"))
        val to = minutes(call.str("end_time")).let { if (it == 0) 24 * 60 else it }
        if (date.isBefore(LocalDate.now())) throw Refuse(422, "不能预约今天以前的日期")
        if (to <= from) throw Refuse(422, "结束时间需晚于开始时间")
        if (Backend.rows("appointments").any { a ->
                a.int("place_item_id") == item.int("id") && a.str("date") == date.toString() && a.int("status") in 1..2 &&
                    minutes(a.str("start_time")) < to && minutes(a.str("end_time")).let { if (it == 0) 24 * 60 else it } > from
            }) throw Refuse(422, "该时间段已被预约")
        val prices = Backend.rows("place_prices").filter { it.int("place_item_id") == item.int("id") }
        return round((from until to step 30).sumOf { m ->
            (prices.firstOrNull { minutes(it.str("start_time")) <= m && m < minutes(it.str("end_time")) }?.str("price")?.toDouble() ?: item.int("price").toDouble()) / 2
        })
    }

    /** Company users pay the stadium's discount (in tenths, "9" = 90%). */
    private fun discount(user: JsonObject?, itemId: Int): Double {
        val place = Backend.row("places", Backend.row("place_items", itemId).int("place_id"))
        return if ((user?.int("company_id") ?: 0) == 0 || place.str("discount").isEmpty()) 1.0 else place.str("discount").toDouble() / 10
    }

    /** An unpaid appointment of [amount] times [price] (less the company discount and the coupon); answers its order number. */
    private fun order(call: Call, item: JsonObject, price: Double, date: String?): String {
        val user = call.user()
        val amount = call.int("amount")?.takeIf { it > 0 } ?: 1
        val total = round(price * amount * discount(user, item.int("id")))
        val couponId = call.str("user_coupon_id")?.toIntOrNull()
        val coupon = couponId?.let { id -> Backend.rows("user_coupons").firstOrNull { it.int("id") == id && it.int("user_id") == user.int("id") && status(it) == 1 } ?: throw Refuse(422, "优惠券不可用") }
        if (coupon != null && coupon.int("coupon_type") != 1 && coupon.str("condition").toDouble() > total) throw Refuse(422, "未满足优惠券的使用条件")
        val off = minOf(total, coupon?.str("coupon_value")?.toDouble() ?: 0.0)
        val place = Backend.row("places", item.int("place_id"))
        val hours = if (date == null) "" else ((minutes(call.str("end_time")).let { if (it == 0) 24 * 60 else it } - minutes(call.str("start_time"))) / 60.0).let { if (it % 1 == 0.0) it.toInt().toString() else it.toString() }
        val a = Backend.insert("appointments", JsonObject().put("user_id", user.int("id")).put("place_id", place.int("id")).put("place_item_id", item.int("id"))
            .put("status", 0).put("amount", amount).put("pay_type", call.str("pay_type")).put("user_coupon_id", couponId)
            .put("coupon_price", String.format(Locale.US, "%.2f", off)).put("pay_price", String.format(Locale.US, "%.2f", total - off))
            .put("created_at", now()).put("date", date).put("start_time", call.str("start_time") ?: "").put("end_time", call.str("end_time") ?: "")
            .put("duration", hours).put("latitude", place.str("latitude")).put("longitude", place.str("longitude"))
            .put("order_snap", mapOf("cover" to place.str("cover"), "place_name" to place.str("place_name"), "place_item_name" to item.str("name"),
                "address_desc" to place.str("address_desc"), "unit" to item.str("unit"), "price_hour" to item.str("reference_price"))))
        a.addProperty("order_no", "Y" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", a.int("id")))
        a.addProperty("check_code", String.format("%06d", a.int("id") * 7919 % 1000000))
        return a.str("order_no")
    }

    /** Balance orders are paid here (the balance is deducted); Alipay and WeChat get their pay order, whose payment the stand-ins answer unpaid. */
    private fun pay(call: Call): Any {
        val user = call.user()
        val a = Backend.rows("appointments").firstOrNull { it.str("order_no") == call.need("order_no") && it.int("user_id") == user.int("id") }
            ?: throw Refuse(404, "订单不存在")
        if (a.int("status") != 0) throw Refuse(422, "订单已支付")
        val price = a.str("pay_price")
        return when (a.str("pay_type")) {
            "1" -> {
                if ((user.str("money").toDoubleOrNull() ?: 0.0) < price.toDouble()) throw Refuse(422, "余额不足")
                WalletRoutes.addMoney(user, -price.toDouble(), "场馆预约")
                a.addProperty("status", 1)
                Backend.rows("user_coupons").firstOrNull { it.int("id") == a.int("user_coupon_id") }?.addProperty("status", 2)
                ""
            }
            "2" -> mapOf("appid" to "wx-stand-in", "partnerid" to "1900000001", "prepayid" to "wx" + a.str("order_no"), "package" to "Sign=WXPay",
                "noncestr" to a.str("order_no"), "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "stand-in")
            else -> "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=${a.str("order_no")}&total_amount=$price"
        }
    }

    /** 1 unused, 2 used, 3 expired. */
    private fun status(coupon: JsonObject) =
        if (coupon.int("status") == 1 && LocalDateTime.parse(coupon.str("expire_datetime"), TIME).isBefore(LocalDateTime.now())) 3 else coupon.int("status")

    /** Moves the venue user's appointment found by [key] from status [from] to [to]. */
    private fun venueOrder(call: Call, key: String, value: String, from: Int, to: Int, refusal: String): JsonObject {
        val company = call.user().int("company_id").takeIf { it != 0 } ?: throw Refuse(403, "您还不是场馆管理员")
        val a = Backend.rows("appointments").firstOrNull { it.str(key) == value && company(it.int("place_id")) == company }
            ?: throw Refuse(404, if (key == "check_code") "核销码无效" else "订单不存在")
        if (a.int("status") != from) throw Refuse(422, refusal)
        a.addProperty("status", to)
        return a
    }
}
