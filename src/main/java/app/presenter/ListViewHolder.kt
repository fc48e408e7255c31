/*
 * Holds the ProtocolView that ListCallback2 reads when a protocol list arrives.
 */
package app.presenter

import app.view.ProtocolView

internal class ListViewHolder(view: ProtocolView){
    var view: ProtocolView? = view
}
