package app.state

import b0.k.a_2

/**
 * Bodyless subclass of a_2; it declares no fields.
 */
class ActivityState:a_2()
