/*
 * Binds one agent row per call: the Glide-loaded level icon, a status label and image chosen from
 * realNameStatus, the date, the two counts and a name-and-number line. Each phone and detail
 * listener gets this binder and the row's item, and reaches the fragment through the binder's
 * fragment property. dialPhone is the last step of the phone prompt.
 */
package app.proxy.agent

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config.ApiService
import app.callback.ItemCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.AgentDataBean
import com.fenvetix.haotk.model.resp.CSBean
import com.velrorio.base.BaseFragment

/**
 * Fills one agent row from item and attaches that row's phone and detail listeners; the status
 * names are those of the list's page (the team tab, team management).
 */
internal class AgentListBinder<T : AgentDataBean.ListBean>(val fragment: BaseFragment<*, *>, private val statusTypes: List<CSBean>) : ItemCallback<T> {
    @SuppressLint("SetTextI18n")
    override fun onItemClick(item: T, view: View, position: Int) {
        val tvStatus = view.findViewById<TextView>(R.id.textView23)
        val tvMerchantNum = view.findViewById<TextView>(R.id.tvBMNum)
        val tvTime = view.findViewById<TextView>(R.id.tvTimeStr)
        val tvPhone = view.findViewById<TextView>(R.id.tvPhone)
        val tvDetail = view.findViewById<TextView>(R.id.tvDetail)
        val tvNameNum = view.findViewById<TextView>(R.id.tvMerName)
        val tvPartner = view.findViewById<TextView>(R.id.tvAgentStatus)
        val imgPackageStatus =
            view.findViewById<ImageView>(R.id.imgPackageStatus)
        // context!! throws if the fragment is detached. The icon URL is built from the item's
        // userLevel, and Glide keeps the image in both its memory and disk caches.
        Glide.with(fragment.context!!)
            .load(ApiService.levelIconUrl("shouyelv", item.userLevel))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view.findViewById<ImageView>(R.id.img))
        // only the first matching status label is shown
        for (status in statusTypes) {
            // If no key matches, tvStatus keeps the text it already had.
            if (status.key == item.realNameStatus) {
                tvStatus.setText(status.value)
                break
            }
        }
        // Any status other than these two leaves the image as it was.
        if (item.realNameStatus == "INIT") {
            imgPackageStatus.setImageResource(R.drawable.ic_agent_pending)
        } else if (item.realNameStatus == "SUCCESS") {
            imgPackageStatus.setImageResource(R.drawable.ic_agent_registered)
        }

        // New listeners are set on each bind and replace the earlier ones, so a reused row acts on
        // its current item.
        tvPhone.setOnClickListener(
            PhoneCallClickListener(
                this,
                item
            )
        )
        tvDetail.setOnClickListener(
            PartnerDetailClickListener(
                this,
                item
            )
        )
        tvTime.text = item.date
        tvMerchantNum.text = item.customerCount.toString()
        tvPartner.text = item.subAgentCount.toString()
        // For fullName "Alpha" and agentNo "1001" this shows "Alpha(1001)".
        tvNameNum.text = "${item.fullName}(${item.agentNo})"
    }
}

/** The phone prompt's 拨打: the dialler with the agent's number. */
internal fun BaseFragment<*, *>.dialPhone(phone: String) {
    // ACTION_DIAL only opens the dialler with the number filled in; the user still places the
    // call.
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}
