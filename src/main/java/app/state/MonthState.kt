package app.state

import b0.k.a_2

/**
 * Empty subclass of a_2; nothing is declared or overridden here.
 */
class MonthState : a_2() {

}
