/*
 * Supplies an observable with no members beyond those BaseObservable provides.
 */
package app.state

import androidx.databinding.BaseObservable

class CustomerState:BaseObservable()
