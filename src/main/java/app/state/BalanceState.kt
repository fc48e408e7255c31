/*
 * Gives an empty observable type that has only what BaseObservable itself provides.
 */
package app.state

import androidx.databinding.BaseObservable

class BalanceState : BaseObservable() {

}
