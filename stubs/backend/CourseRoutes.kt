package backend

/** The backend stand-in's endpoints of the course screens. */
object CourseRoutes {
    fun register() = with(Backend) {
    }
}
