/*
 * Receives one non-null POS query bean to display.
 */
package app.view

import com.fenvetix.haotk.model.resp.PosQueryBean

interface PosQueryResultView {
    fun showPosQueryResult(bean: PosQueryBean)
}
