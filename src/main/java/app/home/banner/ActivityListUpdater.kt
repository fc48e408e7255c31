/*
 * Rebuilds the assistant activity grid when ActivityDataCallback posts it to the header view, so
 * it runs on the UI thread. Each run refills the fragment's shared assistantActivities list in
 * place. The first run creates an AgentAssistantAdapter over that list and attaches it to
 * gridRecycler; later runs only notify the existing adapter. Each item binding loads the icon
 * image and wires an ActivityClickListener, which reaches the fragment through this runnable's
 * callback.
 */
package app.home.banner

import android.view.View
import android.widget.ImageView
import app.adapter.AgentAssistantAdapter
import app.callback.ItemCallback
import com.bumptech.glide.Glide
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.AgentAssistantActivityBean
import com.fenvetix.haotk.ui.home.HomePagerFragment

class ActivityListUpdater(
    val callback: ActivityDataCallback,
    val models: MutableList<AgentAssistantActivityBean>?,
) : Runnable {
    override fun run() {
        // Clearing and refilling, rather than replacing the list, keeps the adapter's reference
        // valid, which is why notifyDataSetChanged below is enough.
        callback.homeFragment.assistantActivities.clear()
        callback.homeFragment.assistantActivities.addAll(models!!)
        if (callback.homeFragment.recyclerAdapter == null) {
            callback.homeFragment.recyclerAdapter =
                AgentAssistantAdapter(
                    callback.homeFragment.assistantActivities,
                    R.layout.recycler_agent_assistant_item,
                    object : ItemCallback<AgentAssistantActivityBean> {
                        // Given a model, its item view and its position, this loads imgUrl into
                        // the icon with Glide and sets the click listener on that same icon.
                        override fun onItemClick(
                            model: AgentAssistantActivityBean,
                            itemView: View,
                            position: Int,
                        ) {
                            val imageField =
                                itemView.findViewById<ImageView>(R.id.recycler_activity_icon)!!
                            // Throws if the fragment has no context when this runs.
                            Glide.with(callback.homeFragment.context!!)
                                .load(model.imgUrl)
                                .into(imageField)
                            itemView.findViewById<View>(R.id.recycler_activity_icon)!!
                                .setOnClickListener(
                                    ActivityClickListener(
                                        this@ActivityListUpdater,
                                        position,
                                        model,
                                    ),
                                )
                        }
                    },
                )
            callback.homeFragment.recyclerAdapter!!.stripedBackground = false
            callback.homeFragment.mBinding.gridRecycler
                .setAdapter(callback.homeFragment.recyclerAdapter)
        } else {
            callback.homeFragment.mBinding.gridRecycler
                .adapter!!.notifyDataSetChanged()
        }
    }
}
