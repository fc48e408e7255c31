/*
 * A POS transfer's result: a count kept as text, defaulting to "0", and a message.
 */
package com.fenvetix.haotk.model.resp

data class PosTransferBean(
    var count: String = "0",
    var message: String = ""
)
