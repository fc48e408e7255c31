/*
 * Runnable that dismisses the loading dialog held in a shared reference, and throws if that
 * reference is still null.
 */
package app.login.callbacks

import com.velrorio.base.dialog.LoadingDialog
import kotlin.jvm.internal.Ref

class DismissDialogTask(private val dialog: Ref.ObjectRef<LoadingDialog?>) : Runnable {
    override fun run() {
        this.dialog.element!!.dismiss()
    }
}
