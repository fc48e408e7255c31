/*
 * Declares a BaseObservable subclass with an empty body and no bound properties.
 */
package app.state

import androidx.databinding.BaseObservable

class CommissionState : BaseObservable() {

}
