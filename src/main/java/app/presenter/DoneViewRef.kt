/*
 * Holds a nullable view reference that DoneSubscriber reads after a request succeeds.
 */
package app.presenter

import app.view.UserActivityView

class DoneViewRef(view: UserActivityView) {
    var view: UserActivityView? = view
}
