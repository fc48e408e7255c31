package app.login.callbacks

/**
 * Runnable that finishes the welcome fragment's activity, and does nothing once the fragment is
 * detached.
 */
class FinishActivityTask(private val action: WelcomeLoginAction) : Runnable {
    override fun run() {
        this.action.host.fragment.getActivity()?.finish()
    }
}
