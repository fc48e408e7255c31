package app.state

import b0.k.a_2

/**
 * Declares no members; all behaviour is inherited from a_2.
 */
class TerminalListState : a_2() {

}
