/*
 * An empty data-binding observable that holds no state and notifies nothing itself.
 */
package app.state

import androidx.databinding.BaseObservable

class CanChangeState:BaseObservable()
