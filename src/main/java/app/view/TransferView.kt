/*
 * Transfer callbacks deliver a non-null CS name with its list, an Int-typed can-change list,
 * transfer and POS activity records, errors, and start or cleared signals.
 */
package app.view

import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.fenvetix.haotk.model.resp.PosActivityBean
import com.fenvetix.haotk.model.resp.TransferDataBean

interface TransferView {
    /**
     * The CS list arrives as a MutableList, so the implementer can change the list it is handed.
     */
    fun showCsFor(csNAME: String, list: MutableList<CSBean>)
    fun showCanChangeList(type: Int, list: List<CanChangeBean>)
    fun showTransferRecord(data: TransferDataBean)
    fun showPosActivityRecord(data: PosActivityBean)
    fun showTransferError(msg: String?)
    fun onTransferStart()
    fun onTransferCleared()
}
