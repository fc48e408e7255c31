package app.state

import b0.k.a_2

/**
 * Declared without a body; it inherits everything from a_2.
 */
class ProtocolState:a_2()
