/*
 * Callbacks for CS lists, a CS name with its list, a transfer summary, a POS transfer result and
 * messages; every argument, list and list item may be null.
 */
package app.view

import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.PosTransferBean
import com.fenvetix.haotk.model.resp.TransferDataBean

interface TransferSummaryView {
    fun showTransferCsList(list: List<CSBean?>?)
    fun showTransferCs(csNAME: String?, list: List<CSBean?>?)
    fun showTransferSummary(data: TransferDataBean?)
    fun showPosTransferResult(result: PosTransferBean?)
    fun showTransferMessage(msg: String?)
}
