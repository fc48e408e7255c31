package app.my.ui

import app.model.PushState
import com.fenvetix.haotk.ui.my.MyFragment
import rx.functions.Action1

class ImageRefreshSubscriber<T>(val fragment: MyFragment) : Action1<Any> {
    override fun call(o: Any?) {
        // only the event type is checked; it carries no data that is used
        o as PushState
        fragment.updateSignIcon(false)
    }
}
