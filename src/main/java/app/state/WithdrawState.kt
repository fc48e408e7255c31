/*
 * Supplies an empty observable class with no bindable properties or notifications.
 */
package app.state

import androidx.databinding.BaseObservable

class WithdrawState : BaseObservable() {

}
