package app.state

import b0.k.a_2

class CountState : a_2() {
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
            c(39)
        }
}
