package backend

/** The backend stand-in's endpoints of the article screens. */
object ArticleRoutes {
    fun register() = with(Backend) {
    }
}
