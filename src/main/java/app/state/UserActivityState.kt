package app.state

import b0.k.a_2

/**
 * Empty subclass of a_2 with no fields or overrides.
 */
class UserActivityState : a_2() {

}
