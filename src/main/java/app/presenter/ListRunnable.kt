/*
 * Passes a CSBean list to showWalletCs on owner.holder.view.
 */
package app.presenter

import com.fenvetix.haotk.model.resp.CSBean

internal class ListRunnable(val owner: FragmentListSubscriber, val items: List<*>) : Runnable {
    override fun run() {
        owner.holder.view!!.showWalletCs(items as List<CSBean>)
    }
}
