/*
 * Callbacks for a POS query result, several CS-list displays, tips, messages, errors and dialog
 * dismissal; the bean and the CS lists are non-null, and tips, errors and dialogs may be null, but
 * showPosMessage takes a non-null message.
 */
package app.view

import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.PosQueryBean
import com.velrorio.base.dialog.LoadingDialog

interface PosQueryView {
    fun showPosQuery(bean: PosQueryBean)
    fun showCsSelection(list: List<CSBean>)
    fun showPosTip(msg: String?)
    fun onPosQueryEmpty()
    fun showPosQueryError(msg: String?)
    fun showCsOptions(list: List<CSBean>)
    /**
     * The dialog is passed with the CS list. It may be null.
     */
    fun showCsWithDialog(csNAME: String, list: List<CSBean>, dialog: LoadingDialog?)
    fun showPosMessage(msg: String)
    fun dismissPosQuery(dialog: LoadingDialog?)
    fun showPosCsList(list: List<CSBean>)
}
