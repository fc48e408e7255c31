/*
 * Delivers transfer detail data or a POS transfer result; either argument may be null.
 */
package app.view

import com.fenvetix.haotk.model.resp.PosTransferBean
import com.fenvetix.haotk.model.resp.TransferDataBean

interface PosTransferView {
    fun showTransferDetail(data: TransferDataBean?)
    fun showPosTransfer(result: PosTransferBean?)
}
