package app.state

import b0.k.a_2

/**
 * No body; everything comes from a_2 unchanged.
 */
class PayloadState:a_2()
