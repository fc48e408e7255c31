/*
 * Defines an observable with an empty body and no bindable properties.
 */
package app.state

import androidx.databinding.BaseObservable

class SearchState : BaseObservable() {

}
