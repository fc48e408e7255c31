package app.state

import b0.k.a_2

/**
 * Declares no members; all state and behaviour come from a_2.
 */
class DialogState : a_2() {

}
