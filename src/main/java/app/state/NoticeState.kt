package app.state

import b0.k.a_2

/**
 * Declared without a body; all behaviour comes from a_2.
 */
class NoticeState:a_2()
