package app.state

import b0.k.a_2

/**
 * No members are declared; everything is inherited from a_2 unchanged.
 */
class DailyState : a_2() {

}
