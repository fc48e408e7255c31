/*
 * Gives an empty BaseObservable subclass that stores no values of its own.
 */
package app.state

import androidx.databinding.BaseObservable

class ShareState :BaseObservable()
