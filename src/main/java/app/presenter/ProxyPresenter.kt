/*
 * Holds only the ProxyView that ProxySubscriber and JsonObjectSubscriber report to.
 */
package app.presenter

import app.view.ProxyView

class ProxyPresenter(var view: ProxyView)
