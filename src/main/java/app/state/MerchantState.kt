/*
 * An observable with an empty body that declares no properties to bind.
 */
package app.state

import androidx.databinding.BaseObservable

class MerchantState : BaseObservable() {

}
