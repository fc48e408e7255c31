/*
 * Gives a BaseObservable subclass with no members, no fields and no change notifications.
 */
package app.state

import androidx.databinding.BaseObservable

class NoticeState:BaseObservable()
