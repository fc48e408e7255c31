/*
 * Declares an observable type with an empty body and no fields.
 */
package app.state

import androidx.databinding.BaseObservable

class TerminalListState : BaseObservable() {

}
