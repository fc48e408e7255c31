package app.entry

import core.base.Presenter

/**
 * Adds nothing to Presenter; all behaviour comes from the base class.
 */
class AppEntry : Presenter()
