/*
 * Event handler that makes MainFragment's tabs clickable again for any event, ignoring its
 * payload, and writes an error-level log line.
 */
package app.main.callbacks

import android.util.Log
import com.fenvetix.haotk.ui.main.MainFragment
import rx.functions.Action1

class TabRefreshAction<T>(private val mainFragment: MainFragment) : Action1<Any?> {
    override fun call(t: Any?) {
        this.mainFragment.setTabsClickable(true)
        Log.e("tabbb", "registerEvent: ")
    }
}
