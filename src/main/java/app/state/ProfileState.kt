package app.state

import b0.k.a_2

/**
 * Bodyless subclass of a_2; it adds no fields of its own.
 */
class ProfileState:a_2()
