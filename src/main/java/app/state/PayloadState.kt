/*
 * An empty data-binding observable that stores nothing and overrides nothing from BaseObservable.
 */
package app.state

import androidx.databinding.BaseObservable

class PayloadState:BaseObservable()
