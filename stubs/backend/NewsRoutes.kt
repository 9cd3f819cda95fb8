package backend

/** The backend stand-in's endpoints of the news screens. */
object NewsRoutes {
    fun register() = with(Backend) {
    }
}
