package app.state

import b0.k.a_2

/**
 * Bodyless subclass of a_2 with no members of its own.
 */
class PosState:a_2()
