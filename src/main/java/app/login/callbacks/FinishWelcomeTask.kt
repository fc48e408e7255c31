package app.login.callbacks

import com.fenvetix.haotk.ui.login.WelcomeHandler

/**
 * Runnable that finishes the activity of the WelcomeHandler's fragment, and skips this when
 * getActivity() returns null.
 */
class FinishWelcomeTask(private val host: WelcomeHandler) : Runnable {
    override fun run() {
        this.host.fragment.getActivity()?.finish()
    }
}
