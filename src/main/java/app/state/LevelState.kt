package app.state

import b0.k.a_2

/**
 * Bodyless subclass of a_2 with no fields or overrides.
 */
class LevelState:a_2()
