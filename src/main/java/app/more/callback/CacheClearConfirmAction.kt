/*
 * Positive-button action for the More screen's dialog. It calls m.i.N, refreshes the tvCache label
 * from m.i.i1 and toasts "缓存清理完成". The dialog argument is not used.
 */
package app.more.callback

import app.async.ActivityHolder
import app.async.ToastManager
import b0.b.a.m
import com.afollestad.materialdialogs.MaterialDialog
import com.fenvetix.haotk.ui.my_more.MoreFragment

class CacheClearConfirmAction(val fragment: MoreFragment) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        m.i.N(ActivityHolder.activity)
        MoreFragment.getBinding(fragment).tvCache.text = m.i.i1(ActivityHolder.activity)
        ToastManager.showToast("缓存清理完成", ActivityHolder.activity!!)
    }
}
