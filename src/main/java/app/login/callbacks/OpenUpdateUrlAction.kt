/*
 * Dialog button action that opens the version's update URL in whatever app handles a VIEW intent,
 * launched from the host's fragment. The dialog argument is not used.
 */
package app.login.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import android.content.Intent
import android.net.Uri
import com.fenvetix.haotk.model.resp.VersionBean
import com.fenvetix.haotk.ui.login.WelcomeHandler

class OpenUpdateUrlAction(
    private val host: WelcomeHandler,
    private val version: VersionBean
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
         val intent: Intent = Intent()
         intent.setAction("android.intent.action.VIEW")
         // Uri.parse does no validation. If no installed app can handle the resulting URI,
         // startActivity throws ActivityNotFoundException.
         val data: Uri = Uri.parse(version.updateUrl)
         intent.setData(data)
         this.host.fragment.startActivity(intent)
    }
}
