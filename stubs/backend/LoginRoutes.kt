package backend

import com.google.gson.JsonObject

/** The backend stand-in's endpoints of the login screens. */
object LoginRoutes {
    fun register() = with(Backend) {
        // The "SMS" is the line printed here and the row kept in the sms table.
        post("/api/frontend/sendSms") { call ->
            val phone = call.need("phone")
            val code = (100000..999999).random().toString()
            table("sms").add(JsonObject().apply { addProperty("phone", phone); addProperty("code", code) })
            println("backend: SMS to $phone: 验证码 $code")
            null
        }
        post("/api/frontend/user/loginByPhone") { call ->
            val phone = call.need("phone")
            checkCode(phone, call.str("validate_code"))
            val found = byPhone(phone)
            val user = found ?: insert("users", JsonObject().apply {
                addProperty("phone", phone); addProperty("nickname", "用户" + phone.takeLast(4))
                addProperty("password", ""); addProperty("set_password", 0); addProperty("new_user", "no")
            })
            if (found == null) StadiumRoutes.grant(user.int("id"), rows("coupons").first { it.str("name") == "新人无门槛券" })
            call.str("key")?.takeIf { it.isNotEmpty() }?.let { key ->
                val pending = rows("oauth_keys").firstOrNull { it.str("key") == key } ?: throw Refuse(422, "绑定信息已失效，请重新登录")
                user.addProperty(pending.str("field"), pending.str("openid"))
                table("oauth_keys").remove(pending)
            }
            loggedIn(user, found == null)
        }
        post("/api/frontend/user/loginByPassword") { call ->
            val user = byPhone(call.need("phone"))
            if (user == null || user.str("password").isEmpty() || user.str("password") != call.str("password")) throw Refuse(422, "手机号或密码错误")
            loggedIn(user, false)
        }
        // Each code is looked up in seeded rows and never used up, so the same code signs in again
        // and again; WeChat and Alipay accept each authorization code only once.
        post("/api/frontend/user/loginByWxApp") { call -> thirdPartyLogin("wx_app_openid", openId("wx", call.str("code"))) }
        post("/api/frontend/user/loginByAliApp") { call -> thirdPartyLogin("ali_app_openid", openId("ali", call.str("auth_code"))) }
        get("/api/frontend/user/infoStr") {
            "apiname=com.alipay.account.auth&app_id=2021000000000000&method=alipay.open.auth.sdk.code.get&scope=kuaijie&target_id=${System.nanoTime()}"
        }
        post("/api/frontend/forgetPassword") { call ->
            val phone = call.need("phone")
            checkCode(phone, call.str("validate_code"))
            if (call.str("password") != call.str("password_confirmation")) throw Refuse(422, "两次输入的密码不一致")
            val user = byPhone(phone) ?: throw Refuse(422, "该手机号未注册")
            user.addProperty("password", call.need("password"))
            user.addProperty("set_password", 1)
            null
        }
        post("/api/frontend/changePassword") { call ->
            val user = call.user()
            if (user.str("password") != call.str("old_password")) throw Refuse(422, "原密码错误")
            user.addProperty("password", call.need("password"))
            null
        }
        post("/api/frontend/validateOldPhone") { call ->
            val user = call.user()
            if (call.str("old_phone") != user.str("phone")) throw Refuse(422, "手机号与当前账号不一致")
            checkCode(user.str("phone"), call.str("validate_code"))
            null
        }
        post("/api/frontend/validateNewPhone") { call ->
            val user = call.user()
            val phone = call.need("new_phone")
            checkCode(phone, call.str("validate_code"))
            if (byPhone(phone) != null) throw Refuse(422, "该手机号已被注册")
            user.addProperty("phone", phone)
            null
        }
        post("/api/frontend/user/closeAccount") { call ->
            val user = call.user()
            table("users").remove(user)
            tokens.values.removeAll { it == user.int("id") }
            null
        }
        post("/api/frontend/bindWx") { call -> call.user().addProperty("wx_app_openid", openId("wx", call.str("code"))); null }
        post("/api/frontend/bindAli") { call -> call.user().addProperty("ali_app_openid", openId("ali", call.str("code"))); null }
        post("/api/frontend/user/unbind") { call ->
            call.user().apply { addProperty(if (call.int("type") == 1) "wx_app_openid" else "ali_app_openid", "") }
        }
    }

    private fun byPhone(phone: String) = Backend.rows("users").firstOrNull { it.str("phone") == phone }

    private fun checkCode(phone: String, code: String?) {
        val sent = Backend.rows("sms").lastOrNull { it.str("phone") == phone }?.str("code")
        if (code.isNullOrEmpty() || code != sent) throw Refuse(422, "验证码错误")
    }

    private fun loggedIn(user: JsonObject, isNew: Boolean) = mapOf("token" to Backend.login(user.int("id")),
        "user" to user.with("new_user", if (isNew) "yes" else "no"), "isLogin" to "ok", "key" to "")

    /** The account WeChat or Alipay names for [code] (their side of the sign-in, seeded in oauth_codes). */
    private fun openId(type: String, code: String?) =
        Backend.rows("oauth_codes").firstOrNull { it.str("type") == type && it.str("code") == code }?.str("openid") ?: throw Refuse(422, "授权失败，请重试")

    /** Logs in the account bound to [openid], or answers a key that loginByPhone binds to a phone. */
    private fun thirdPartyLogin(field: String, openid: String): Any {
        Backend.rows("users").firstOrNull { it.str(field) == openid }?.let { return loggedIn(it, false) }
        val key = "bind-" + System.nanoTime()
        Backend.table("oauth_keys").add(JsonObject().apply { addProperty("key", key); addProperty("field", field); addProperty("openid", openid) })
        return mapOf("isLogin" to "no", "key" to key)
    }
}
