/*
 * Registers the wallet endpoints on Backend. Balance and points are kept on the user row. Every
 * change in this file goes through addMoney() or addIntegral(), which each insert a matching
 * record. Recharges only insert an unpaid order and answer a pay order, while card recharges,
 * exchanges and withdrawals change the balance at once. A lucky draw spends one of the user's
 * draws from luck_quantities and picks a reward at random, weighted by each reward's weight.
 */
package backend

import com.google.gson.JsonObject
import java.util.Locale
import java.util.Random

/**
 * The backend stand-in's endpoints of the wallet screens: balance and points (kept in the user row, with
 * their records), recharge, withdrawal, gifts, tickets and the lucky draw (getGlobalSetting is HomeRoutes').
 */
object WalletRoutes {
    fun register() = with(Backend) {
        get("/api/frontend/moneyRecord") { call -> call.page(mine(call, "money_records").filter { it.int("type") == (call.int("type") ?: 1) }) }
        get("/api/frontend/integralRecord") { call -> call.page(mine(call, "integral_records").filter { it.int("type") == (call.int("type") ?: 1) }) }
        post("/api/frontend/user/balanceToIntegral") { call ->
            val user = call.user()
            val count = amount(call, "count")
            pay(user, count, "兑换积分")
            addIntegral(user, (count * rate()).toInt(), "余额兑换积分", 5)
            user
        }
        post("/api/frontend/user/integralToBalance") { call ->
            val user = call.user()
            val count = amount(call, "count").toInt()
            if (count > user.int("integral")) throw Refuse(400, "积分不足")
            addIntegral(user, -count, "积分兑换余额", 6)
            addMoney(user, count.toDouble() / rate(), "积分兑换余额")
            user
        }

        get("/api/frontend/recharge_plan/list") { rows("recharge_plans") }
        post("/api/frontend/recharging/plan") { call ->
            val plan = row("recharge_plans", call.int("plan_id") ?: 0)
            recharge(call, plan.str("amount").toDouble(), plan.int("id"))
        }
        post("/api/frontend/recharge") { call -> recharge(call, amount(call, "money"), 0) }
        get("/api/frontend/recharge/recharge_card/discern") { call -> mapOf("value" to card(call).str("value")) }
        post("/api/frontend/recharge/recharge_card") { call ->
            val user = call.user()
            val card = card(call)
            if (card.str("card_password") != call.str("card_password")) throw Refuse(400, "卡号或密码错误")
            if (card.int("user_id") != 0) throw Refuse(400, "该卡已被使用")
            card.addProperty("user_id", user.int("id"))
            addMoney(user, card.str("value").toDouble(), "卡密充值")
            ""
        }

        post("/api/frontend/cashOut") { call ->
            val user = call.user()
            if (call.str("password") != user.str("password")) throw Refuse(400, "密码错误")
            val money = amount(call, "money")
            pay(user, money, "提现")
            insert("cash_outs", obj("user_id" to user.int("id"), "cash_out_to" to call.int("cash_out_to"),
                "money" to money(money), "status" to 1, "created_at" to NewsRoutes.now()))
            ""
        }
        get("/api/frontend/cashOutRecord") { call -> call.page(mine(call, "cash_outs")) }

        get("/api/frontend/my_gift/via/activity") { call -> call.page(mine(call, "activity_gifts")) }
        post("/api/frontend/my_gift/via/activity/{user_gift_id}/used") { call ->
            val gift = mine(call, "activity_gifts").firstOrNull { it.int("id") == call.int("user_gift_id") } ?: throw Refuse(404, "礼品不存在")
            if (gift.int("use_status") != 1) throw Refuse(400, "礼品已使用")
            gift.addProperty("use_status", 3)
            ""
        }
        get("/api/frontend/my_gift/via/recharge") { call -> call.page(mine(call, "recharge_gifts")) }
        post("/api/frontend/my_gift/via/recharge/update_address") { call ->
            val user = call.user().int("id")
            val gift = mine(call, "recharge_gifts").firstOrNull { it.str("order_no") == call.str("order_no") } ?: throw Refuse(404, "礼品不存在")
            val address = rows("addresses").firstOrNull { it.int("id") == call.int("addr_id") && it.int("user_id") == user } ?: throw Refuse(404, "地址不存在")
            gift.add("address", address)
            gift.addProperty("express_status", 1)
            gift
        }

        get("/api/frontend/ticket") { call -> call.page(mine(call, "tickets").filter { ticketStatus(it) == (call.int("status") ?: 1) }) }
        get("/api/frontend/ticket/desc") { call ->
            mine(call, "tickets").firstOrNull { it.int("id") == call.int("id") } ?: throw Refuse(404, "卡券不存在")
        }

        get("/api/frontend/rewardList") { rows("rewards").filter { !it.has("in_box") } }
        get("/api/frontend/luckDraw/quantity") { call -> quantity(call.user()) }
        post("/api/frontend/luckDraw") { call ->
            val user = call.user()
            val quantity = quantity(user)
            if (quantity.int("over_quantity") <= 0) throw Refuse(400, "抽奖次数已用完")
            quantity.addProperty("over_quantity", quantity.int("over_quantity") - 1)
            val rewards = rows("rewards").filter { it.int("weight") > 0 }
            var pick = Random().nextInt(rewards.sumOf { it.int("weight") })
            val reward = rewards.first { pick -= it.int("weight"); pick < 0 }
            var record = 0
            if (reward.int("is_empty") == 0) {
                record = insert("luck_records", obj("user_id" to user.int("id"), "image" to reward.str("image"),
                    "reward_name" to reward.str("reward_name"), "type" to reward.str("type"),
                    "status" to if (reward.str("type") == "entity") 1 else 2, "created_at" to NewsRoutes.now())).int("id")
                if (reward.str("type") == "integral") addIntegral(user, reward.int("integral"), "抽奖获得", 4)
                if (reward.str("type") == "coupon") StadiumRoutes.grant(user.int("id"), row("coupons", reward.int("coupon_id")))
            }
            mapOf("reward" to reward, "record" to record, "isBox" to reward.has("in_box"))
        }
        post("/api/frontend/luckDraw/share") { call ->
            val quantity = quantity(call.user())
            quantity.addProperty("total_quantity", quantity.int("total_quantity") + 1)
            quantity.addProperty("over_quantity", quantity.int("over_quantity") + 1)
            quantity
        }
        get("/api/frontend/luckDraw/record") { call -> call.page(mine(call, "luck_records")) }
        post("/api/frontend/luckDraw/fillIn") { call ->
            val record = mine(call, "luck_records").firstOrNull { it.int("id") == call.int("id") } ?: throw Refuse(404, "记录不存在")
            if (record.str("type") != "entity" || record.int("status") != 1) throw Refuse(400, "该奖品无需填写地址")
            record.add("reward_entity_logistics", obj("name" to call.need("name"), "phone" to call.need("phone"), "address" to call.need("address")))
            record.addProperty("status", 2)
            record
        }
    }

    /** Takes [amount] from the user's balance, refused when it is short, and records the expense. */
    fun pay(user: JsonObject, amount: Double, desc: String) {
        if (amount > user.str("money").toDouble() + 1e-9) throw Refuse(400, "余额不足")
        addMoney(user, -amount, desc)
    }

    fun addMoney(user: JsonObject, delta: Double, desc: String) {
        val money = user.str("money").toDouble() + delta
        user.addProperty("money", money(money))
        user.addProperty("totalMoney", money + (user.str("company_money").toDoubleOrNull() ?: 0.0))
        Backend.insert("money_records", obj("user_id" to user.int("id"), "type" to if (delta < 0) 2 else 1,
            "price" to money(Math.abs(delta)), "desc" to desc, "created_at" to NewsRoutes.now()))
    }

    /** Points move by [delta]; category 6 is spending (shown with a minus). */
    fun addIntegral(user: JsonObject, delta: Int, desc: String, category: Int) {
        user.addProperty("integral", user.int("integral") + delta)
        Backend.insert("integral_records", obj("user_id" to user.int("id"), "type" to if (delta < 0) 2 else 1,
            "category" to category, "integral" to Math.abs(delta), "desc" to desc, "created_at" to NewsRoutes.now()))
    }

    /** What the app hands to WeChat for an order; WeChat's stand-in answers it. */
    fun weChatOrder(orderNo: String) = mapOf("appid" to "wx-app", "partnerid" to "wx-partner", "prepayid" to orderNo,
        "package" to "Sign=WXPay", "noncestr" to orderNo.takeLast(8), "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "stand-in")

    /** What the app hands to Alipay's PayTask for an order. */
    fun aliOrder(orderNo: String, amount: Double) = "app_id=alipay-app&out_trade_no=$orderNo&total_amount=${money(amount)}"

    fun obj(vararg pairs: Pair<String, Any?>): JsonObject = Backend.gson.toJsonTree(mapOf(*pairs)).asJsonObject

    private fun money(value: Double) = String.format(Locale.ROOT, "%.2f", value)

    private fun rate() = Backend.rows("global_settings").first { it.str("key") == "balance_integral_exchange" }.int("value")

    private fun amount(call: Call, name: String) =
        call.need(name).toDoubleOrNull()?.takeIf { it > 0 } ?: throw Refuse(400, "请输入正确的数量")

    /** The caller's rows of [table], newest first. */
    private fun mine(call: Call, table: String): List<JsonObject> {
        val user = call.user().int("id")
        return Backend.rows(table).filter { it.int("user_id") == user }.reversed()
    }

    /** A recharge order, paid by Alipay (3) or WeChat (2); the balance grows when the payment is confirmed. */
    private fun recharge(call: Call, amount: Double, plan: Int): Any {
        val order = Backend.insert("recharges", obj("order_no" to "R" + System.nanoTime(), "user_id" to call.user().int("id"),
            "plan_id" to plan, "money" to money(amount), "pay_type" to call.need("pay_type"), "status" to 0))
        return if (call.str("pay_type") == "2") weChatOrder(order.str("order_no")) else aliOrder(order.str("order_no"), amount)
    }

    private fun card(call: Call) = Backend.rows("recharge_cards").firstOrNull { it.str("card_code") == call.str("card_code") }
        ?: throw Refuse(404, "卡号不存在")

    /** 1 unused, 2 used up, 3 expired. */
    private fun ticketStatus(ticket: JsonObject) = when {
        ticket.int("use_num") >= ticket.int("number") -> 2
        ticket.str("expire_at") < NewsRoutes.now() -> 3
        else -> 1
    }

    /** The user's draws: three to start with, more for each share. */
    private fun quantity(user: JsonObject) = Backend.rows("luck_quantities").firstOrNull { it.int("user_id") == user.int("id") }
        ?: Backend.insert("luck_quantities", obj("user_id" to user.int("id"), "total_quantity" to 3, "over_quantity" to 3,
            "reward_list_background" to ""))
}
