package app.state

import b0.k.a_2

/**
 * Bodyless subclass of a_2; it holds no state of its own.
 */
class AgentState:a_2()
