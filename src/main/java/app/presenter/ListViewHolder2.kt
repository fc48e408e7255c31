/*
 * Holds a nullable, replaceable CommissionView reference for the commission callbacks.
 */
package app.presenter

import app.view.CommissionView

class ListViewHolder2(view: CommissionView) {
    var view: CommissionView? = view
}
