/*
 * Defines an empty data-binding observable that declares no fields or setters.
 */
package app.state

import androidx.databinding.BaseObservable

class TransferSummaryState : BaseObservable() {

}
