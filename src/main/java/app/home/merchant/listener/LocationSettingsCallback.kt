package app.home.merchant.listener

import android.content.Intent
import android.provider.Settings
import com.afollestad.materialdialogs.MaterialDialog
import com.fenvetix.haotk.ui.home.merchant.MerchantManageFragment

/**
 * Confirm of the "open location" prompt: opens the system location settings; returning (request
 * code 1) starts location again.
 */
class LocationSettingsCallback(private val fragment: MerchantManageFragment) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        fragment.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1)
    }
}
