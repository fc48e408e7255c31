/*
 * On each click, puts the record's id, converted to a string, into a new Bundle under the key
 * detailId.
 */
package app.my.ui

import android.os.Bundle
import android.view.View
import com.fenvetix.haotk.model.resp.WalletIncomeBean

class WalletRecordClickListener(val record: WalletIncomeBean.RecordsBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val data = Bundle()
        data.putString("detailId", record.id.toString())
    }
}
