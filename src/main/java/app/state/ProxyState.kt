/*
 * Declares a data-binding observable with no properties, setters or notifications.
 */
package app.state

import androidx.databinding.BaseObservable

class ProxyState:BaseObservable()
