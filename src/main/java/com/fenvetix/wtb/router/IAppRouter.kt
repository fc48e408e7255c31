/*
 * Declares a router contract that extends AppRouterService with fragment navigation, app-name and
 * token lookups, logout, and URL building.
 */
package com.fenvetix.wtb.router

import androidx.fragment.app.Fragment
import app.router.bridge.AppRouterService
import app.router.bridge.JsonRouterCallback

interface IAppRouter : AppRouterService {
    fun pushFragment(fragment: Fragment, name: String)
    fun attachFragment(fragment: Fragment)
    fun startFragment(current: Fragment, name: String, url: String)
    fun replaceFragment(fragment: Fragment)
    fun getAppName(): String?
    fun getToken(): String?
    fun logout()
    /**
     * The params map may be null, and the result may also be null.
     */
    fun buildUrl(path: String, params: Map<String, String>?): String?
    fun getBaseUrl(): String?
}

