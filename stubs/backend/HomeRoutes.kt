package backend

/** The backend stand-in's endpoints of the home screens. */
object HomeRoutes {
    fun register() = with(Backend) {
    }
}
