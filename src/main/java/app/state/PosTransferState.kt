package app.state

import b0.k.a_2

/**
 * Declared without a body; everything comes from a_2.
 */
class PosTransferState:a_2()
