package backend

/** The backend stand-in's endpoints of the profile screens. */
object ProfileRoutes {
    fun register() = with(Backend) {
    }
}
