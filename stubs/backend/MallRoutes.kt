package backend

/** The backend stand-in's endpoints of the mall screens. */
object MallRoutes {
    fun register() = with(Backend) {
    }
}
