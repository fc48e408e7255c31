/*
 * Used as a dialog callback: it dismisses the given MaterialDialog, then looks up the app router
 * in RouterRegistry by class name and calls goBack on it.
 */
package com.fenvetix.haotk.ui.home

import com.afollestad.materialdialogs.MaterialDialog
import app.router.bridge.RouterRegistry
import com.fenvetix.wtb.router.IAppRouter

class DismissAndRouteFunction : (MaterialDialog) -> Unit {

    override fun invoke(p1: MaterialDialog) {
        p1.dismiss()
        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter")
        (router as IAppRouter).goBack()
    }
}
