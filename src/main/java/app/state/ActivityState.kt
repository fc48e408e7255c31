/*
 * Declares an empty data-binding observable with no properties or notifications of its own.
 */
package app.state

import androidx.databinding.BaseObservable

class ActivityState:BaseObservable()
