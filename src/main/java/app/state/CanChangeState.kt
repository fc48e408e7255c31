package app.state

import b0.k.a_2

/**
 * Declared without a body; all behaviour is inherited from a_2.
 */
class CanChangeState:a_2()
