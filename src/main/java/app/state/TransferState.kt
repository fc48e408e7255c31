/*
 * Provides an observable holder with an empty body and no properties.
 */
package app.state

import androidx.databinding.BaseObservable

class TransferState : BaseObservable() {

}
