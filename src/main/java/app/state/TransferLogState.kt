package app.state

import b0.k.a_2

/**
 * Bodyless subclass of a_2 with no state of its own.
 */
class TransferLogState:a_2()
