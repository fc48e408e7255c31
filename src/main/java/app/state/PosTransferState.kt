/*
 * Declares an observable with no members; it holds no data and fires no notifications.
 */
package app.state

import androidx.databinding.BaseObservable

class PosTransferState:BaseObservable()
