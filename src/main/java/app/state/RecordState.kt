/*
 * Provides a bare observable subclass that has no class body at all.
 */
package app.state

import androidx.databinding.BaseObservable

class RecordState:BaseObservable()
