/*
 * Holds a nullable, replaceable ActivityView reference that the activity callbacks read.
 */
package app.presenter

import app.view.ActivityView

class QueryViewHolder(view: ActivityView) {
    var view: ActivityView? = view
}
