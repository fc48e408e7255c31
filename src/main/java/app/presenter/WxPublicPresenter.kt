/*
 * Holds the WxPublicView that WxPublicSubscriber delivers results to.
 */
package app.presenter

import app.view.WxPublicView

class WxPublicPresenter(
        var view: WxPublicView)
