package app.view

import f0.k

interface PayloadView {
    /**
     * response may be null, and implementations must handle that case.
     */
    fun showResultPayload(response: k?)
}
