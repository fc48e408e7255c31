/*
 * Dialog callback that sends the user to VersionBean.updateUrl with a generic VIEW intent, started
 * from the WelcomeHandler's fragment. The passed dialog is left untouched.
 */
package app.login.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import android.content.Intent
import android.net.Uri
import com.fenvetix.haotk.model.resp.VersionBean
import com.fenvetix.haotk.ui.login.WelcomeHandler

class OpenUpdateUrlDialogAction(
    private val host: WelcomeHandler,
    private val version: VersionBean
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        val intent: Intent = Intent()
        intent.setAction("android.intent.action.VIEW")
        // The URL is parsed without any check. A URI that no activity can open makes startActivity
        // throw ActivityNotFoundException.
        val data: Uri = Uri.parse(this.version.updateUrl)
        intent.setData(data)
        this.host.fragment.startActivity(intent)
    }
}
