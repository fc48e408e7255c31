/*
 * Holds a nullable bank card bean and nullable wallet info on one observable; both start null, and
 * neither setter calls a notify method.
 */
package app.state

import androidx.databinding.BaseObservable
import com.fenvetix.haotk.model.resp.BankCardInfoBean
import com.fenvetix.haotk.model.resp.WalletInfo

class WalletState : BaseObservable() {
    var bankCardInfo: BankCardInfoBean? = null
    var walletInfo: WalletInfo? = null
}
