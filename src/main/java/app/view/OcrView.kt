/*
 * OCR callbacks pass an image path, a result and a LoadingDialog, each of which may be null;
 * onOcrSuccess also carries a non-null Int request code.
 */
package app.view

import com.fenvetix.haotk.model.resp.OcrResultBean
import com.velrorio.base.dialog.LoadingDialog

interface OcrView {
    fun onOcrResult(path: String?, result: OcrResultBean?, dialog: LoadingDialog?)
    fun onOcrField(key: String?, value: String?)
    fun showOcrError(msg: String?)
    fun onOcrSuccess(path: String?, result: OcrResultBean?, requestCode: Int, dialog: LoadingDialog?)
    fun dismissDialog(dialog: LoadingDialog?)
}
