package app.state

import b0.k.a_2

/**
 * Empty subclass of a_2; it adds no state.
 */
class IncomeState : a_2() {

}
