/*
 * Receives either one non-null terminal bean or a non-null list of home menus.
 */
package app.view

import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.model.resp.TerminalAllBean

interface TerminalView2 {
    fun showTerminal(terminalInfo: TerminalAllBean)
    fun showHomeMenus(list: List<HomeMenuBean>)
}
