package app.state

import b0.k.a_2

/**
 * Nothing is declared here; all behaviour is inherited from a_2.
 */
class BalanceState : a_2() {

}
