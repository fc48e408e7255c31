/*
 * Fills one valid-terminal record row: it casts the item to RecordsBean, writes serial, bind time,
 * standard time and transaction count, and shows the reward state from rewardStatus. Tapping the
 * serial runs CopySnClickListener2, which reaches the fragment's context through this binder; the
 * whole row gets PosSnBundleClickListenerAlt.
 */
package app.terminal.listener

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callback.ItemCallback
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.PosQueryBean
import com.fenvetix.haotk.ui.home.terminal.ValidTerminalQueryFragment

class ValidTerminalRecordBinder<T>(val fragment: ValidTerminalQueryFragment) : ItemCallback<T> {

    //绑定数据
    @SuppressLint("SetTextI18n")
    override fun onItemClick(item: T, view: View?, position: Int) {
        // Unchecked cast: the item must be a RecordsBean or this throws ClassCastException.
        val recordsBean = item as PosQueryBean.RecordsBean
        //绑定控件
        val tv_sn = view?.findViewById<TextView>(R.id.tv_sn)
        val tv_sn_time = view?.findViewById<TextView>(R.id.tv_sn_time)
        val tv_end_time = view?.findViewById<TextView>(R.id.tv_end_time)
        val tv_transaction_number = view?.findViewById<TextView>(R.id.tv_transaction_number)
        val tv_activation= view?.findViewById<TextView>(R.id.tv_activation)
        val iv_active = view?.findViewById<ImageView>(R.id.iv_active)

        // Passing this binder lets the copy listener reach fragment.context when clicked.
        tv_sn!!.setOnClickListener(CopySnClickListener2(this, recordsBean));
        tv_sn.text = recordsBean.posSn
        tv_sn_time!!.text = recordsBean.bindTime
        tv_end_time!!.text = recordsBean.standardTime
        tv_transaction_number!!.text = recordsBean.transCount
        // "TRUE" shows the label and reward icon, "FALSE" clears the label and hides the icon; any
        // other value, null included, leaves both as the view already had them.
        when (recordsBean.rewardStatus) {
            "TRUE" -> {
                tv_activation!!.text = "已奖励"
                iv_active!!.visibility = View.VISIBLE
                iv_active.setImageResource(R.mipmap.ic_s_n_active)
            }
            "FALSE" -> {
                tv_activation!!.text = ""
                iv_active!!.visibility = View.GONE
            }

        }

        // 设置点击事件
        view!!.setOnClickListener(PosSnBundleClickListenerAlt(recordsBean))
    }
}
