/*
 * Declares an observable without a body, with no state and no notify calls.
 */
package app.state

import androidx.databinding.BaseObservable

class TransferLogState:BaseObservable()
