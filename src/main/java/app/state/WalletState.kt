package app.state

import b0.k.a_2
import com.fenvetix.haotk.model.resp.BankCardInfoBean
import com.fenvetix.haotk.model.resp.WalletInfo

class WalletState : a_2() {
    /**
     * Both fields start null and are set independently. Neither assignment calls c.
     */
    var bankCardInfo: BankCardInfoBean? = null
    var walletInfo: WalletInfo? = null
}
