/*
 * Keeps one nullable bank card bean on an observable; it stays null until assigned.
 */
package app.state

import androidx.databinding.BaseObservable
import com.fenvetix.haotk.model.resp.BankCardInfoBean

class BankCardState : BaseObservable() {
    var bankCardInfo: BankCardInfoBean? = null
}
