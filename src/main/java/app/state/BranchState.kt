package app.state

import b0.k.a_2

/**
 * Empty subclass of a_2; it adds no fields or overrides.
 */
class BranchState : a_2() {

}
