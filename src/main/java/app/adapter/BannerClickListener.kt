/*
 * Reports a banner click to the adapter's itemClickCallback, using the position captured when the
 * page was bound.
 */
package app.adapter

import android.view.View

class BannerClickListener(val adapter: HomeBannerAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.itemClickCallback.onSelected(position)
    }
}
