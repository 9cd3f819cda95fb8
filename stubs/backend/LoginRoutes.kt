package backend

/** The backend stand-in's endpoints of the login screens. */
object LoginRoutes {
    fun register() = with(Backend) {
    }
}
