/*
 * Declares an observable class with no body, adding nothing to BaseObservable.
 */
package app.state

import androidx.databinding.BaseObservable

class PosQueryState:BaseObservable()
