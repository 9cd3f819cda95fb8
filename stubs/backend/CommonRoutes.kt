package backend

/** Endpoints that several areas share: the agreements, the user's own record. */
object CommonRoutes {
    fun register() = with(Backend) {
        get("/api/frontend/agreement") { agreement("service") }
        get("/api/frontend/shoppingAgreement") { agreement("shopping") }
        get("/api/frontend/exchangeAgreement") { agreement("exchange") }
        get("/api/frontend/user/info") { it.user() }
    }

    private fun agreement(type: String) = Backend.rows("agreements").first { it.str("type") == type }
}
