/*
 * Opens a new TerminalActivityFragment from the terminal screen through the owner's start, with no
 * arguments set.
 */
package app.terminal.listener

import android.view.View
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalFragment

class OpenTerminalClickListener(private val owner: TerminalFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = TerminalActivityFragment()
        fragment.arguments = null
        owner.start(fragment)
    }
}
