package app.state

import b0.k.a_2
import com.fenvetix.haotk.model.resp.BankCardInfoBean

class BankCardState : a_2() {
    /**
     * Stays null until assigned. Assignment is a plain write with no c call.
     */
    var bankCardInfo: BankCardInfoBean? = null
}
