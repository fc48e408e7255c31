package app.state

import b0.k.a_2
import com.fenvetix.haotk.model.resp.TerminalAllBean

class TerminalState : a_2() {
    /**
     * Starts null. Setting it never calls c, unlike CountState.count.
     */
    var terminalInfo: TerminalAllBean? = null
}
