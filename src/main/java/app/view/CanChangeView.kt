/*
 * Callbacks for POS activity, transfer data and can-change lists; each can-change list comes with
 * an Int type, and the empty case has its own method.
 */
package app.view

import com.fenvetix.haotk.model.resp.CanChangeBean
import com.fenvetix.haotk.model.resp.PosActivityBean
import com.fenvetix.haotk.model.resp.TransferDataBean

interface CanChangeView {
    fun showPosActivity(bean: PosActivityBean)
    fun showCanChange(type: Int, list: List<CanChangeBean>)
    fun showCanChangeEmpty()
    fun showTransferData(data: TransferDataBean)
}
