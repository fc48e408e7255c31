/*
 * Supplies an empty observable class; it declares no data or bindable fields.
 */
package app.state

import androidx.databinding.BaseObservable

class ProfileState:BaseObservable()
