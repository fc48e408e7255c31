/*
 * ListUiCallback posts this to the UI thread, where it hands the list to showWalletCsList.
 */
package app.presenter

import com.fenvetix.haotk.model.resp.CSBean

internal class ListPostRunnable(val owner: ListUiCallback, val items: List<*>) : Runnable {
    override fun run() {
        owner.holder.view!!.showWalletCsList(items as List<CSBean>)
    }
}
