package app.view

import com.fenvetix.haotk.model.resp.PosQueryBean

interface PosQueryResultView {
    /**
     * bean may be null, so implementations must handle a missing result.
     */
    fun showPosQueryResult(bean: PosQueryBean?)
}
