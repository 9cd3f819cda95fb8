package backend

/** The backend stand-in's endpoints of the wallet screens. */
object WalletRoutes {
    fun register() = with(Backend) {
    }
}
