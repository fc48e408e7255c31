package app.state

import b0.k.a_2

/**
 * No body; this type adds nothing to a_2.
 */
class ProxyState:a_2()
