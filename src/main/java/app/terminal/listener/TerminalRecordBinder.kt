/*
 * Fills one terminal record row from a PosQueryBean.RecordsBean inside onItemClick, which acts as
 * the bind step: it looks up the child views, sets text and status icon, and attaches listeners
 * for unbinding, copying the serial and tapping the row. It reads shared state from the owning
 * TerminalQueryFragment: its context for the red colour, policyList to turn a policy code into
 * display text, and mBinding.shareHint's visibility to decide whether the activity columns appear.
 * Each listener gets the record, and the unbind and copy listeners also get this binder so they
 * can reach the fragment.
 */
package app.terminal.listener

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callback.ItemCallback
import com.fenvetix.haotk.R
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment
import com.fenvetix.haotk.model.resp.PosQueryBean

@Suppress("LocalVariableName", "LocalVariableName")
class TerminalRecordBinder<T>(val fragment: TerminalQueryFragment) : ItemCallback<T> {

    //绑定数据
    @SuppressLint("SetTextI18n")
    override fun onItemClick(item: T, view: View?, position: Int) {
        // Unchecked cast: T must be a RecordsBean at runtime, otherwise this throws
        // ClassCastException.
        val recordsBean = item as PosQueryBean.RecordsBean
        //绑定控件
        val tv_sn = view?.findViewById<TextView>(R.id.tv_sn)
        val tv_type = view?.findViewById<TextView>(R.id.tv_type)
        val tv_product = view?.findViewById<TextView>(R.id.tv_product)
        val tv_activity = view?.findViewById<TextView>(R.id.tv_activity)
        val tv_title_activity = view?.findViewById<TextView>(R.id.tv_title_activity)
        val tv_activation = view?.findViewById<TextView>(R.id.tv_activation)
        val iv_active = view?.findViewById<ImageView>(R.id.iv_active)
        val policy_type = view?.findViewById<TextView>(R.id.policy_type)
        //解绑按钮
        val cl_jiebangbutton = view?.findViewById<TextView>(R.id.tv_delete)
        //设置解绑按钮是否显示
        cl_jiebangbutton!!.visibility = if (recordsBean.isAntiUnboundButton) View.VISIBLE else View.GONE

        //初始化解绑提示内容
        val content = String.format("请确认是否需解绑以下商终信息%s%s%s%s%s%s", "\n", "序列号：", recordsBean.posSn, "\n", "商户号：", recordsBean.externalCustomerNo)
        // Needs the fragment attached; context!! throws otherwise.
        val color = fragment.context!!.resources.getColor(R.color.red_main)
        val builder = SpannableString(content)
        val foregroundColorSpan: ForegroundColorSpan = ForegroundColorSpan(color)
        // The span runs from 0 to the full length, so the whole prompt
        // "请确认是否需解绑以下商终信息\n序列号：<posSn>\n商户号：<externalCustomerNo>" is red, not only the values.
        val spanEnd = content.length
        // SPAN_EXCLUSIVE_INCLUSIVE also colours text later appended at the end of the prompt.
        builder.setSpan(foregroundColorSpan, 0, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The prepared coloured prompt is handed to the unbind listener together with the record.
        cl_jiebangbutton.setOnClickListener(DeletePosClickListener(this, builder, recordsBean));
        tv_sn!!.setOnClickListener(CopySnClickListener(this, recordsBean));
        //针对政策类型设置文字及背景
        policy_type!!.visibility = if (!TextUtils.isEmpty(recordsBean.policyType)) View.VISIBLE else View.GONE
        // No break: every entry is checked, so with duplicate keys the last match wins; with no
        // match the text and background keep whatever the view held before.
        for (typeItem in fragment.policyList) {
            if (typeItem.key == recordsBean.policyType) {
                policy_type.text = typeItem.value
                // Prefix decides the badge: a code such as "DREAM_A" gets the dream background,
                // any other matched code the house-sale one.
                if (recordsBean.policyType.startsWith("DREAM")) {
                    policy_type.setBackgroundResource(R.drawable.bg_tv_type_dream)
                } else {
                    policy_type.setBackgroundResource(R.drawable.bg_tv_type_house_sale)
                }
            }
        }
        tv_sn.text = recordsBean.posSn
        tv_type!!.text = recordsBean.posType
        tv_product!!.text = recordsBean.posName
        //标题活动参数 随活动筛选项是否可见显示
        tv_title_activity!!.visibility = if (fragment.mBinding.shareHint.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        tv_activity!!.visibility = if (fragment.mBinding.shareHint.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // The activity text is written only when visible, so a hidden column keeps its old text.
        if (fragment.mBinding.shareHint.visibility == View.VISIBLE) tv_activity.text = recordsBean.activityFlag
        // ALLOCATE and UN_ACTIVE share the "no" icon, BIND uses the "below" icon, and every
        // ACTIVE* state uses the "above" icon; an unknown status leaves label and icon unchanged.
        when (recordsBean.status) {
            "ALLOCATE" -> {
                tv_activation!!.text = "未绑定"
                iv_active!!.setImageResource(R.mipmap.ic_active_no)
            }
            "BIND" -> {
                tv_activation!!.text = "已绑定"
                iv_active!!.setImageResource(R.mipmap.ic_active_below)
            }
            "ACTIVE" -> {
                tv_activation!!.text = "激活"
                iv_active!!.setImageResource(R.mipmap.ic_active_above)
            }
            "UN_ACTIVE" -> {
                tv_activation!!.text = "未激活"
                iv_active!!.setImageResource(R.mipmap.ic_active_no)
            }
            "ACTIVE_STANDARD" -> {
                tv_activation!!.text = "激活达标"
                iv_active!!.setImageResource(R.mipmap.ic_active_above)
            }
            "ACTIVE_UN_STANDARD" -> {
                tv_activation!!.text = "激活未达标"
                iv_active!!.setImageResource(R.mipmap.ic_active_above)
            }
            "ACTIVE_DAY" -> {
                tv_activation!!.text = "激活首日达标"
                iv_active!!.setImageResource(R.mipmap.ic_active_above)
            }
            else -> {}
        }
        // 设置点击事件
        view!!.setOnClickListener(PosSnBundleClickListener(recordsBean))
    }
}
