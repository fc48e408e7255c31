/*
 * Holds the TransferLogView that TransferLogSubscriber reports log results to.
 */
package app.presenter

import app.view.TransferLogView

class TransferLogPresenter(
        var view: TransferLogView)
