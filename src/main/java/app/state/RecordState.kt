package app.state

import b0.k.a_2

/**
 * Declared without a body; it adds no state to a_2.
 */
class RecordState:a_2()
