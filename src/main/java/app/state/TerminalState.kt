/*
 * Keeps one nullable terminal bean on an observable; it stays null until something assigns it.
 */
package app.state

import androidx.databinding.BaseObservable
import com.fenvetix.haotk.model.resp.TerminalAllBean

class TerminalState : BaseObservable() {
    var terminalInfo: TerminalAllBean? = null
}
