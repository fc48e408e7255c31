package app.state

import androidx.databinding.BaseObservable

class CountState : BaseObservable() {
    /**
     * The type is nullable even though it starts at 0, so readers must handle null. The
     * initializer writes the field directly, so c(39) does not run at construction.
     */
    var count: Int? = 0
        set(value) {
            // The field is written before c(39), so a read of count during that call returns the
            // new value. Null and unchanged values still trigger the call.
            field = value
            // notify observers that this property changed
            notifyPropertyChanged(39)
        }
}
