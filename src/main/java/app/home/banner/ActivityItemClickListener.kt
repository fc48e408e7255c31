package app.home.banner

import app.callback3.OnItemSelectedListener

class ActivityItemClickListener(private val holder: HomeDataCallback) : OnItemSelectedListener {
  override fun onSelected(position: Int) {
    holder.homeFragment.run {
      // position indexes activitiesList directly and must be within its bounds.
      openActivity(activitiesList[position])
    }
  }
}
