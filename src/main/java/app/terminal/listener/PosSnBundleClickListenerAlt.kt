/*
 * Row click handler used by the valid-terminal list: on click it puts the record's posSn into a
 * new Bundle under "posSn".
 */
package app.terminal.listener

import android.os.Bundle
import android.view.View
import com.fenvetix.haotk.model.resp.PosQueryBean

class PosSnBundleClickListenerAlt(private val item: PosQueryBean.RecordsBean) : View.OnClickListener {

    override fun onClick(view: View) {
        val bundle = Bundle().apply { putString("posSn", item.posSn) }
    }
}
