/*
 * Holds a mutable PayloadView reference that subscribers report results through.
 */
package app.presenter

import app.view.PayloadView

class ModelViewHolder(
        var view: PayloadView)
