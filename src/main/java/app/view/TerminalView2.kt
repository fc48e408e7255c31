package app.view

import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.model.resp.TerminalAllBean

interface TerminalView2 {
    fun showTerminal(terminalInfo: TerminalAllBean?)
    /**
     * Allows both a null list and null menu entries.
     */
    fun showHomeMenus(list: List<HomeMenuBean?>?)
}
