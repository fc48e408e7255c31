/*
 * Provides a bare BaseObservable subclass that adds no fields, setters or binding notifications.
 */
package app.state

import androidx.databinding.BaseObservable

class AgentState:BaseObservable()
