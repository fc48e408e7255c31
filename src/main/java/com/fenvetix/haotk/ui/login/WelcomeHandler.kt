package com.fenvetix.haotk.ui.login

import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.VersionBean

/** The version check's subscriber; the update and login steps reach the welcome screen through it. */
abstract class WelcomeHandler(val fragment: WelcomeFragment) : ResponseSubscriber2<VersionBean>()
