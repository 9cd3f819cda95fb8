package backend

/** Endpoints that several areas share: the agreements, the user's own record. */
object CommonRoutes {
    fun register() = with(Backend) {
        get("/api/frontend/agreement") { agreement("service") }
        get("/api/frontend/shoppingAgreement") { agreement("shopping") }
        get("/api/frontend/exchangeAgreement") { agreement("exchange") }
        // read_new_gift=1 (the me tab) answers the new-gift flag as it was, then clears it.
        get("/api/frontend/user/info") { call ->
            call.user().let { user -> user.deepCopy().also { if (call.int("read_new_gift") == 1) user.addProperty("has_new_gift", 0) } }
        }
    }

    private fun agreement(type: String) = Backend.rows("agreements").first { it.str("type") == type }
}
