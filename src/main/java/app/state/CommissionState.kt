package app.state

import b0.k.a_2

/**
 * Empty subclass of a_2 with no state of its own.
 */
class CommissionState : a_2() {

}
