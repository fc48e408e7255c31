package app.state

import b0.k.a_2

/**
 * No body; all behaviour is inherited from a_2.
 */
class CustomerState:a_2()
