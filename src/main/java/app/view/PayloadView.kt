/*
 * Signals a result through a Unit? argument, which tells only whether it is null.
 */
package app.view


interface PayloadView {
    fun showResultPayload(response: Unit?)
}
