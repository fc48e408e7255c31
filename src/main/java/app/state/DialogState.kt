/*
 * Declares an observable holder with no fields and an empty class body.
 */
package app.state

import androidx.databinding.BaseObservable

class DialogState : BaseObservable() {

}
