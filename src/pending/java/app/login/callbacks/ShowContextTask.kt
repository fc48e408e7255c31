package app.login.callbacks

import lib.https.HttpsConfig
import com.fenvetix.haotk.ui.login.WelcomeFragment

class ShowContextTask(private val fragment: WelcomeFragment) : Runnable {
    
    override fun run() {
        // The context is read when the task runs. It may be null if the fragment is detached by
        // then.
        HttpsConfig.init(fragment.context)
    }
}
