package backend

/** The backend stand-in's endpoints of the about screens. */
object AboutRoutes {
    fun register() = with(Backend) {
    }
}
