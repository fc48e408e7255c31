package app.home.banner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callback.ItemCallback
import com.bumptech.glide.Glide
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.HomePagerFragment

/**
 * Binds a quick-entrance cell: its icon and name, and a tap that goes through the home page's menu
 * handling.
 */
class MenuItemBinder(val homePager: HomePagerFragment) : ItemCallback<HomeMenuBean> {
    override fun onItemClick(data: HomeMenuBean, itemView: View, position: Int) {
        val iconView = itemView.findViewById<ImageView>(2131231059)!!
        val titleView = itemView.findViewById<TextView>(2131231548)!!
        Glide.with(iconView).load(data.iconUrl).into(iconView)
        titleView.text = data.menuName
        itemView.setOnClickListener(HomeMenuClickListener(homePager, data))
    }
}
