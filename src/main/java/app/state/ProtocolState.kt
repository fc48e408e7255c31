/*
 * An observable with no body, so it has nothing beyond BaseObservable's inherited methods.
 */
package app.state

import androidx.databinding.BaseObservable

class ProtocolState:BaseObservable()
