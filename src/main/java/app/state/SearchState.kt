package app.state

import b0.k.a_2

/**
 * Declares nothing beyond what a_2 already provides to subclasses.
 */
class SearchState : a_2() {

}
