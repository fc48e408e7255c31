/*
 * Mutable holder of the ShareView that ShareCallback reports to.
 */
package app.presenter

import app.view.ShareView

class ShareViewHolder(view: ShareView){
    var view: ShareView? = view
}
