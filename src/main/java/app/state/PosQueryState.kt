package app.state

import b0.k.a_2

/**
 * No body; this type adds nothing beyond a_2.
 */
class PosQueryState:a_2()
