/*
 * Defines an observable type with no body; all its behaviour comes from BaseObservable.
 */
package app.state

import androidx.databinding.BaseObservable

class PosState:BaseObservable()
