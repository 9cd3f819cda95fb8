/*
 * Registers the profile endpoints on Backend. Each handler edits the JSON rows that Backend hands
 * back, or filters and pages them. Posts answer null, and gets answer a row, a list or a page. The
 * step post goes through WalletRoutes.addIntegral, so points move by each thousand-step boundary
 * that the day's new value crosses, in either direction.
 */
package backend

import com.google.gson.JsonObject
import java.time.LocalDate

/** The backend stand-in's endpoints of the profile screens. */
object ProfileRoutes {
    fun register() = with(Backend) {
        post("/api/frontend/user/info") { call ->
            val user = call.user()
            for (name in listOf("nickname", "avatar", "background_image", "birthday", "motto")) call.str(name)?.let { user.addProperty(name, it) }
            for (name in listOf("gender", "emotion", "tall", "weight")) call.int(name)?.let { user.addProperty(name, it) }
            (call.body as? JsonObject)?.get("tags")?.let { user.add("tags", it) }
            null
        }
        post("/api/frontend/IDCardRegistration") { call ->
            val user = call.user()
            for (name in listOf("id_name", "id_number", "id_card_front", "id_card_back")) user.addProperty(name, call.need(name))
            user.addProperty("recommend_status", 1)
            user.addProperty("reason", "")
            null
        }
        get("/api/common/area/index") { rows("areas").filter { it.str("city_id").isEmpty() } }
        get("/api/common/area/cities") { call ->
            rows("areas").filter { it.str("province_id") == call.str("province_id") && it.str("city_id").isNotEmpty() && it.str("area_id").isEmpty() }
        }
        get("/api/common/area/districts") { call -> rows("areas").filter { it.str("city_id") == call.str("city_id") && it.str("area_id").isNotEmpty() } }
        get("/api/frontend/address/list") { call -> val id = call.user().int("id"); rows("addresses").filter { it.int("user_id") == id } }
        post("/api/frontend/address/store") { call ->
            val userId = call.user().int("id")
            val fields = listOf("contacts", "phone", "address").associateWith { call.need(it) }
            val province = area { it.str("province_id") == call.str("province_id") && it.str("city_id").isEmpty() }
            val city = area { it.str("city_id") == call.str("city_id") && it.str("area_id").isEmpty() }
            val district = area { it.str("area_id") == call.str("district_id") }
            val address = call.int("id")?.let { id -> rows("addresses").firstOrNull { it.int("id") == id && it.int("user_id") == userId } ?: throw Refuse(404, "地址不存在") }
                ?: insert("addresses", JsonObject().apply { addProperty("user_id", userId) })
            fields.forEach { (name, value) -> address.addProperty(name, value) }
            for ((name, row) in listOf("province" to province, "city" to city, "district" to district)) {
                address.add(name, JsonObject().apply { addProperty("name", row.str("name")) })
                address.addProperty(name + "_id", call.int(name + "_id"))
            }
            address.addProperty("full_address", province.str("name") + city.str("name") + district.str("name") + call.str("address"))
            null
        }
        post("/api/frontend/address/del") { call ->
            val userId = call.user().int("id")
            table("addresses").remove(rows("addresses").firstOrNull { it.int("id") == call.int("id") && it.int("user_id") == userId } ?: throw Refuse(404, "地址不存在"))
            null
        }
        get("/api/frontend/myAppointment") { call ->
            val userId = call.user().int("id")
            call.page(rows("appointments").filter { it.int("user_id") == userId && (call.int("status") ?: it.int("status")) == it.int("status") }.sortedByDescending { it.int("id") })
        }
        get("/api/frontend/appointmentDesc") { call ->
            val userId = call.user().int("id")
            rows("appointments").firstOrNull { it.int("id") == call.int("id") && it.int("user_id") == userId } ?: throw Refuse(404, "预约不存在")
        }
        get("/api/frontend/getPlacePhone") { call -> row("places", call.int("id") ?: 0).str("phone") }
        // Each day's steps are one record; every 1000 steps earn a point.
        post("/api/frontend/motion") { call ->
            val user = call.user()
            val today = LocalDate.now().toString()
            val record = rows("motions").firstOrNull { it.int("user_id") == user.int("id") && it.str("created_at") == today }
                ?: insert("motions", JsonObject().apply { addProperty("user_id", user.int("id")); addProperty("value", 0); addProperty("created_at", today) })
            val value = call.int("value") ?: 0
            (value / 1000 - record.int("value") / 1000).takeIf { it != 0 }?.let { WalletRoutes.addIntegral(user, it, "运动步数", if (it < 0) 6 else 2) }
            record.addProperty("value", value)
            null
        }
        get("/api/frontend/motion") { call ->
            val userId = call.user().int("id")
            val records = rows("motions").filter { it.int("user_id") == userId }.sortedByDescending { it.str("created_at") }
            mapOf("cumulative" to records.sumOf { it.int("value") / 1000 }, "record" to call.page(records))
        }
    }

    private fun area(match: (JsonObject) -> Boolean) = Backend.rows("areas").firstOrNull(match) ?: throw Refuse(422, "请选择地区信息")
}
