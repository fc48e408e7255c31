/*
 * Runnable that runs the HTTPS background initialisation with the welcome fragment's current
 * context.
 */
package app.login.callbacks

import app.infra.network.config.HttpsConfig
import com.fenvetix.haotk.ui.login.WelcomeFragment

class ShowContextTask(private val fragment: WelcomeFragment) : Runnable {
    
    override fun run() {
        HttpsConfig.initBackground(fragment.context)
    }
}
