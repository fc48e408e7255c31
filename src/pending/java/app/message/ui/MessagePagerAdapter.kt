package app.message.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenvetix.haotk.ui.message.MessageFragment

/**
 * Each page fragment is paired by position with a title, so pages and titles must stay the same
 * length and order.
 */
class MessagePagerAdapter(val fragment: MessageFragment, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        // Drops the pager background 200 ms later, once a background is still set.
        if (MessageFragment.bindingOf(fragment).viewPager.background != null) {
            MessageFragment.bindingOf(fragment).viewPager.postDelayed({ MessageFragment.bindingOf(fragment).viewPager.background = null }, 200)
        }
        return fragment.pages.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragment.titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragment.pages[position]
    }
}
