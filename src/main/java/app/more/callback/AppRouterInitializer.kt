package app.more.callback

import app.router.bridge.RouterRegistry
import com.fenvetix.wtb.router.IAppRouter

/**
 * A null result or non-IAppRouter class makes the cast throw.
 */
object AppRouterInitializer : Runnable {
    public override fun run() {
        // Looks up the router implementation by its class name; goBack logs out for a new login
        (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).goBack()
    }
}
