/*
 * Receives one transfer log bean, which may be null.
 */
package app.view

import com.fenvetix.haotk.model.resp.TransferLogBean

interface TransferLogView {
    fun showTransferLog(bean: TransferLogBean?)
}
