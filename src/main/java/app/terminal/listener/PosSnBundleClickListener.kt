/*
 * Row click handler: on click it builds a new Bundle holding the record's posSn under the key
 * "posSn".
 */
package app.terminal.listener

import android.os.Bundle
import android.view.View
import com.fenvetix.haotk.model.resp.PosQueryBean

class PosSnBundleClickListener(private val item: PosQueryBean.RecordsBean) : View.OnClickListener {

    override fun onClick(view: View) {
        val bundle = Bundle().apply { putString("posSn", item.posSn) }
    }
}
