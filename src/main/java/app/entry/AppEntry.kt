package app.entry

import androidx.databinding.BaseObservable

/**
 * Adds nothing to BaseObservable; all behaviour comes from the base class.
 */
class AppEntry : BaseObservable()
