/*
 * Defines an empty observable whose only behaviour is inherited from BaseObservable.
 */
package app.state

import androidx.databinding.BaseObservable

class BranchState : BaseObservable() {

}
