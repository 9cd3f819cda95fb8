package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The backend stand-in's endpoints of the mall screens: the points mall (goods, goodsOrder), the shop
 * (products, cart, shop orders) and the third-party "flephant" shop's page and payment.
 */
object MallRoutes {
    /** Yuan that one point is worth the inverse of: 1元抵扣10积分. */
    private const val RATE = 10

    fun register() = with(Backend) {
        get("/api/frontend/goodsType") { rows("goods_types") }
        get("/api/frontend/goods/list") { call ->
            call.page(rows("goods").filter { g ->
                call.int("type_id")?.let { g.int("type_id") == it } ?: true && call.int("cat_id")?.let { g.int("category") == it } ?: true &&
                    g.str("name").contains(call.str("keyword") ?: "")
            }.order(call.str("integral")) { it.int("integral").toDouble() }.order(call.str("sell_count")) { it.int("sell_count").toDouble() })
        }
        get("/api/frontend/goods/desc") { call -> row("goods", call.int("id") ?: 0) }
        post("/api/frontend/goodsOrder") { call ->
            val user = call.user()
            val goods = row("goods", call.int("goods_id") ?: 0)
            val count = call.int("count") ?: 1
            val cost = goods.int("integral") * count
            if (user.int("integral") < cost) throw Refuse(500, "积分不足")
            val address = call.int("address_id")?.let { row("addresses", it) }
            if (goods.int("category") != 1 && address == null) throw Refuse(422, "请选择收货地址")
            WalletRoutes.addIntegral(user, -cost, "积分商城兑换", 6)
            goods.addProperty("sell_count", goods.int("sell_count") + count)
            val order = insert("goods_orders", obj("user_id" to user.int("id"), "goods_id" to goods.int("id"), "status" to 1, "number" to count,
                "integral" to cost, "created_at" to now(), "order_snap" to mapOf("name" to goods.str("name"), "integral" to goods.int("integral"),
                    "cover" to goods.str("cover"), "contacts" to address?.str("contacts"))))
            address?.let { setAddress(order, it) }
            // A ticket goods (category 1) gives the user its ticket: the count bought, unused, with its own check code.
            if (goods.int("category") == 1) insert("tickets", obj("user_id" to user.int("id"), "goods_name" to goods.str("name"),
                "expire_at" to now(offset = 365L * 24 * 3600 * 1000), "number" to count, "use_num" to 0,
                "store" to mapOf("name" to goods.str("store_address")))).let { it.addProperty("check_code", "T${it.int("id")}-${order.int("id")}") }
            order.addProperty("order_no", "JF" + now("yyyyMMdd") + order.int("id"))
            order.str("order_no")
        }
        get("/api/frontend/goodsOrder") { call -> call.page(mine("goods_orders", call).filter { o -> call.int("status")?.let { o.int("status") == it } ?: true }.reversed()) }
        get("/api/frontend/goodsOrder/desc") { call -> mine("goods_orders", call).firstOrNull { it.int("id") == call.int("id") } ?: throw Refuse(404, "订单不存在") }
        get("/api/frontend/goodsOrder/comfirm") { call ->
            val order = mine("goods_orders", call).firstOrNull { it.int("id") == call.int("id") && it.int("status") == 2 } ?: throw Refuse(500, "订单状态已变更")
            order.addProperty("status", 3)
            "ok"
        }
        post("/api/frontend/goodsOrder/modifyAddress") { call ->
            val order = mine("goods_orders", call).firstOrNull { it.str("order_no") == call.need("order_no") && it.int("status") == 1 } ?: throw Refuse(500, "订单已发货，无法修改地址")
            setAddress(order, row("addresses", call.int("address_id") ?: 0))
            "ok"
        }
        get("/api/frontend/shop/shopping_order/express") { call ->
            val order = (mine("shop_orders", call) + mine("goods_orders", call))
                .firstOrNull { it.str("order_no") == call.need("order_no") && it.str("express_no").isNotEmpty() } ?: throw Refuse(404, "暂无物流信息")
            mapOf("LogisticCode" to order.str("express_no"), "ShipperCode" to order.str("express_company"), "Traces" to order["traces"])
        }

        get("/api/frontend/shop/first_level") { rows("shop_categories") }
        get("/api/frontend/shop/products") { call ->
            call.page(rows("shop_products").filter { p ->
                call.int("category_id")?.let { p.int("category_id") == it } ?: true && p.str("name").contains(call.str("keyword") ?: "")
            }.order(call.str("order_by_price")) { it.str("current_price").toDouble() }.order(call.str("order_by_sale")) { it.int("sale_count").toDouble() })
        }
        get("/api/frontend/shop/product") { call -> row("shop_products", call.int("id") ?: 0) }
        get("/api/frontend/shop/shopping_cart") { call -> mine("shop_cart", call).map { it.with("property_info", info(it.int("property_info_id"), it.int("product_num"))) } }
        post("/api/frontend/shop/shopping_cart/add/product") { call ->
            val id = call.int("property_info_id") ?: 0
            val num = call.int("product_num") ?: 1
            info(id, num)
            mine("shop_cart", call).firstOrNull { it.int("property_info_id") == id }?.apply { addProperty("product_num", int("product_num") + num) }
                ?: insert("shop_cart", obj("user_id" to call.user().int("id"), "property_info_id" to id, "product_num" to num))
        }
        post("/api/frontend/shop/shopping_cart/update/product") { call ->
            val row = mine("shop_cart", call).firstOrNull { it.int("property_info_id") == call.int("property_info_id") } ?: throw Refuse(404, "购物车中没有该商品")
            row.apply { addProperty("product_num", call.int("product_num")) }
        }
        post("/api/frontend/shop/shopping_cart/remove/products") { call ->
            val ids = (call.body as JsonObject).getAsJsonArray("ids").map { it.asInt }
            val uid = call.user().int("id")
            remove("shop_cart") { it.int("user_id") == uid && it.int("id") in ids }
            "ok"
        }
        post("/api/frontend/shop/shopping_cart/calculate_price") { call ->
            call.user()
            val items = cart(call.body)
            mapOf("total_price" to money(items.sumOf { price(it) }), "total_integral" to items.sumOf { it.int("integral") * it.int("product_num") })
        }
        post("/api/frontend/shop/order/confirm") { call -> confirm(call, cart(call.body), call.int("coupon_id") ?: 0) }
        post("/api/frontend/shop/order/submit") { call ->
            val items = cart((call.body as JsonObject)["product_list"])
            val info = confirm(call, items, call.int("coupon_id") ?: 0).getAsJsonObject("order")
            val address = mine("addresses", call).firstOrNull { it.int("id") == call.int("address_id") } ?: throw Refuse(422, "请选择收货地址")
            val coupon = info.getAsJsonObject("coupon")
            val uid = call.user().int("id")
            val order = insert("shop_orders", obj("user_id" to uid, "status" to 1, "refund_status" to 0, "total_price" to info.str("total_price"),
                "pay_price" to info.str("pay_price"), "pay_integral" to info.int("pay_integral"), "product_snap" to info["product_snap"],
                "message" to (call.str("message") ?: ""), "created_at" to now(), "pay_close_at" to now(offset = 30 * 60_000L),
                "address" to mapOf("contacts" to address.str("contacts"), "phone" to address.str("phone"), "full_address" to place(address)),
                "coupon" to coupon, "express" to JsonObject(), "refund_record" to JsonObject()))
            coupon?.let { c -> mine("user_coupons", call).first { it.int("id") == c.int("id") }.addProperty("status", 2) }
            order.addProperty("order_no", "SC" + now("yyyyMMdd") + order.int("id"))
            val bought = items.map { it.int("id") }
            remove("shop_cart") { it.int("user_id") == uid && it.int("property_info_id") in bought }
            order.str("order_no")
        }
        post("/api/frontend/shop/order/prepay") { call -> prepay(call.user(), shopOrder(call).also { unpaid(it) }) }
        post("/api/frontend/shop/order/paying") { call -> pay(call, shopOrder(call)) }
        post("/api/frontend/shop/order/cancel") { call -> shopOrder(call).also { unpaid(it) }.apply { addProperty("status", 7) } }
        post("/api/frontend/shop/order/delete") { call ->
            val order = shopOrder(call).takeIf { it.int("status") in listOf(4, 6, 7) } ?: throw Refuse(500, "该订单不能删除")
            remove("shop_orders") { it === order }
            "ok"
        }
        post("/api/frontend/shop/order/receipt") { call ->
            val order = shopOrder(call).takeIf { it.int("status") == 3 } ?: throw Refuse(500, "订单状态已变更")
            order.getAsJsonObject("express").addProperty("received_at", now())
            order.apply { addProperty("status", 4) }
        }
        post("/api/frontend/shop/order/refund") { call ->
            val order = shopOrder(call).takeIf { it.int("status") in listOf(2, 3) } ?: throw Refuse(500, "该订单不能申请退款")
            order.add("refund_record", gson.toJsonTree(mapOf("refund_type" to call.int("refund_type"), "created_at" to now(),
                "no" to "TK" + order.str("order_no"), "refund_message" to call.str("refund_message"), "refund_images" to (call.body as JsonObject)["refund_images"])))
            order.addProperty("status_before_refund", order.int("status"))
            order.apply { addProperty("status", 5); addProperty("refund_status", 1) }
        }
        post("/api/frontend/shop/order/cancelRefund") { call ->
            val order = shopOrder(call).takeIf { it.int("status") == 5 } ?: throw Refuse(500, "没有进行中的退款")
            order.addProperty("status", order.int("status_before_refund"))
            order.addProperty("refund_status", 0)
            "ok"
        }
        get("/api/frontend/shop/shopping_order") { call -> call.page(mine("shop_orders", call).filter { o -> call.int("status")?.let { o.int("status") == it } ?: true }.reversed()) }
        get("/api/frontend/shop/shopping_order/detail") { call -> shopOrder(call) }
        get("/api/common/globalsetting") { call -> rows("global_settings").firstOrNull { it.str("key") == call.need("key") }?.str("value") ?: "" }

        get("/api/flephant/login_url") { call -> call.user(); "${System.getProperty("api.base.url")}flephant/shop?token=${call.token}" }
        get("/flephant/shop") { call ->
            val uid = tokens[call.str("token") ?: ""] ?: throw Refuse(401, "请先登录")
            ("<html><body><h3>合作商城订单</h3>" + rows("fx_orders").filter { it.int("user_id") == uid }.joinToString("") {
                "<p>${it.str("name")} ￥${it.str("pay_price")}+${it.int("pay_integral")}积分 " +
                    if (it.int("status") == 1) "<button onclick=\"android.pay('${it.str("order_sn")}')\">去支付</button></p>" else "已支付</p>"
            } + "</body></html>").toByteArray()
        }
        post("/api/flephant/order/prepay") { call -> prepay(call.user(), fxOrder(call).also { unpaid(it) }) }
        post("/api/flephant/order/paying") { call -> pay(call, fxOrder(call)) }
    }

    private fun now(pattern: String = "yyyy-MM-dd HH:mm:ss", offset: Long = 0) = SimpleDateFormat(pattern).format(Date(System.currentTimeMillis() + offset))

    private fun money(value: Double) = String.format("%.2f", value)

    private fun round(value: Double) = Math.round(value * 100) / 100.0

    private fun obj(vararg fields: Pair<String, Any?>): JsonObject = Backend.gson.toJsonTree(mapOf(*fields)).asJsonObject

    private fun List<JsonObject>.order(way: String?, key: (JsonObject) -> Double) = when (way) {
        "asc" -> sortedBy(key)
        "desc" -> sortedByDescending(key)
        else -> this
    }

    private fun mine(table: String, call: Call): List<JsonObject> = call.user().int("id").let { id -> Backend.rows(table).filter { it.int("user_id") == id } }

    private fun remove(table: String, drop: (JsonObject) -> Boolean) = with(Backend.table(table).iterator()) { while (hasNext()) if (drop(next().asJsonObject)) remove() }

    private fun JsonObject.name(field: String) = getAsJsonObject(field)?.str("name") ?: ""

    private fun place(address: JsonObject) = address.str("full_address")
        .ifEmpty { address.name("province") + address.name("city") + address.name("district") + address.str("address") }

    private fun setAddress(order: JsonObject, address: JsonObject) {
        order.addProperty("phone", address.str("phone"))
        order.addProperty("province_name", address.name("province"))
        order.addProperty("city_name", address.name("city"))
        order.addProperty("district_name", address.name("district"))
        order.addProperty("address", address.str("address"))
        order.getAsJsonObject("order_snap").addProperty("contacts", address.str("contacts"))
    }

    /** A cart line as the app shows it (MallCar.PropertyInfo): the variant with its product's name and status. */
    private fun info(id: Int, num: Int): JsonObject {
        val product = Backend.rows("shop_products").firstOrNull { p -> p.getAsJsonArray("property_info").any { it.asJsonObject.int("id") == id } }
            ?: throw Refuse(404, "商品不存在")
        val variant = product.getAsJsonArray("property_info").map { it.asJsonObject }.first { it.int("id") == id }
        return variant.with("product", mapOf("name" to product.str("name"))).with("status", product.int("status")).with("product_num", num)
    }

    private fun cart(list: JsonElement?) = list!!.asJsonArray.map { it.asJsonObject }.map { info(it.int("property_info_id"), it.int("product_num")) }

    private fun price(item: JsonObject) = item.str("price").toDouble() * item.int("product_num")

    private fun confirm(call: Call, items: List<JsonObject>, couponId: Int): JsonObject {
        if (items.any { it.int("product_num") > it.int("stock") || it.int("status") != 1 }) throw Refuse(500, "库存不足")
        val total = items.sumOf { price(it) }
        val coupons = mine("user_coupons", call).filter { it.int("status") == 1 && it.str("expire_datetime") > now() }
            .partition { it.int("coupon_type") == 1 || total >= (it.str("condition").toDoubleOrNull() ?: 0.0) }
        val coupon = coupons.first.firstOrNull { it.int("id") == couponId }
        val off = coupon?.str("coupon_value")?.toDouble() ?: 0.0
        return obj("address" to mine("addresses", call).maxByOrNull { it.int("is_default") },
            "coupons" to mapOf("available" to coupons.first, "unavailable" to coupons.second),
            "order" to mapOf("total_price" to money(total), "pay_price" to money(maxOf(0.0, total - off)),
                "pay_integral" to items.sumOf { it.int("integral") * it.int("product_num") }, "product_snap" to items, "coupon" to coupon))
    }

    private fun shopOrder(call: Call) = mine("shop_orders", call).firstOrNull { it.str("order_no") == call.need("order_no") } ?: throw Refuse(404, "订单不存在")

    private fun fxOrder(call: Call) = mine("fx_orders", call).firstOrNull { it.str("order_sn") == call.need("order_sn") } ?: throw Refuse(404, "订单不存在")

    private fun unpaid(order: JsonObject) {
        if (order.int("status") != 1) throw Refuse(500, "订单状态已变更")
    }

    /** What paying [order] takes: points first, the points the user lacks made up in money at [RATE]. */
    private fun prepay(user: JsonObject, order: JsonObject): Map<String, Any> {
        val need = order.int("pay_integral")
        val extra = maxOf(0, need - user.int("integral"))
        return mapOf("total_price" to order.str("total_price").toDouble().toInt(), "total_integral" to need, "extra_integral" to extra,
            "extra_price" to round(extra.toDouble() / RATE), "pay_price" to round(order.str("pay_price").toDouble() + extra.toDouble() / RATE),
            "pay_integral" to need - extra, "balance_integral_exchange" to RATE, "user_money" to user.str("money").toDouble(),
            "user_integral" to user.int("integral"))
    }

    /** Balance (pay_type 1) is paid here; WeChat (2) and Alipay (3) get what their SDKs take, and the order stays unpaid. */
    private fun pay(call: Call, order: JsonObject): Any {
        val user = call.user()
        unpaid(order)
        val due = prepay(user, order)
        val no = order.str("order_no").ifEmpty { order.str("order_sn") }
        // Only balance payment (pay type 1) completes the order here. For WeChat (2), the appid,
        // partnerid and sign are fixed values and the prepayid is built from the order number.
        // WeChat Pay's app payment instead needs a prepay id from its order API and a merchant
        // signature that its client checks. For any other pay type the result is a bare
        // three-field string with no biz_content or signature, both of which an Alipay SDK order
        // string carries.
        return when (call.str("pay_type")) {
            "1" -> {
                val price = due["pay_price"] as Double
                if (user.str("money").toDouble() < price) throw Refuse(500, "余额不足")
                if (price > 0) WalletRoutes.addMoney(user, -price, "商城购物")
                if (due["pay_integral"] as Int > 0) WalletRoutes.addIntegral(user, -(due["pay_integral"] as Int), "商城购物", 6)
                order.addProperty("status", 2)
                order.addProperty("pay_at", now())
                "支付成功"
            }
            "2" -> mapOf("appid" to "wx-stand-in", "partnerid" to "1900000000", "prepayid" to "wx$no", "package" to "Sign=WXPay",
                "noncestr" to no, "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "stand-in")
            else -> "app_id=stand-in&out_trade_no=$no&total_amount=${due["pay_price"]}"
        }
    }
}
