/*
 * An empty observable class; any change support it has comes only from BaseObservable.
 */
package app.state

import androidx.databinding.BaseObservable

class DailyState : BaseObservable() {

}
