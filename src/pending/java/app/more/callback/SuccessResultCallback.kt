package app.more.callback

import b0.b.a.m
import app.router.callback.RouterCallback
import com.fenvetix.haotk.ui.my_more.MoreFragment

class SuccessResultCallback(val fragment: MoreFragment) : RouterCallback {
    public override fun route(result: String) {
        // Only the exact, case-sensitive result "ok" triggers the call; anything else is ignored.
        if ("ok" == result) {
            val context = fragment.context
            m.i.p1(context)
        }
    }
}
