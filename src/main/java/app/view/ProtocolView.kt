/*
 * Receives a nullable list of protocol beans whose items may also be null.
 */
package app.view

import com.fenvetix.haotk.model.resp.ProtocolBean

interface ProtocolView {
    fun showProtocols(list: List<ProtocolBean?>?)
}
