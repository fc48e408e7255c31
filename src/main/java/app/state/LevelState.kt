/*
 * Defines an observable with no members that only inherits listener handling from BaseObservable.
 */
package app.state

import androidx.databinding.BaseObservable

class LevelState:BaseObservable()
