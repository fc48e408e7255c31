package app.state

import b0.k.a_2

/**
 * Declares no members of its own; everything comes from a_2.
 */
class WithdrawState : a_2() {

}
