package app.state

import b0.k.a_2

/**
 * Declared without a body; everything is inherited from a_2.
 */
class PosResultState:a_2()
