/*
 * Provides an empty BaseObservable subclass that carries no values of its own.
 */
package app.state

import androidx.databinding.BaseObservable

class IncomeState : BaseObservable() {

}
