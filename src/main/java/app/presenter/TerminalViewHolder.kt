/*
 * Mutable holder of the TerminalView2 that TerminalListCallback reports to.
 */
package app.presenter

import app.view.TerminalView2

internal class TerminalViewHolder(view: TerminalView2){
    var view: TerminalView2? = view
}
