package backend

/** The backend stand-in's endpoints of the stadium screens. */
object StadiumRoutes {
    fun register() = with(Backend) {
    }
}
