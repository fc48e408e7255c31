package app.view

import com.fenvetix.haotk.model.resp.CardSignStatusBean
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.fenvetix.haotk.model.resp.HomeAgentBaseBean
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.model.resp.ProtocolUnSignedBean
import com.velrorio.base.model.UserInfoBean

/**
 * Every data argument in this interface is nullable, including the elements of the protocol list.
 */
interface HomeView {
    /**
     * The status, bean and param map arrive together, and each may be null independently.
     */
    fun showActivityWithStatus(result: CardSignStatusBean?, bean: HomeActivityBean?, param:Map<String, String>?)
    fun showToast(msg: String?)
    fun showMessage(msg: String?)
    fun showError(msg: String?)
    fun showMenuWithStatus(result: CardSignStatusBean?, bean: HomeMenuBean?, param: Map<String,String>?)
    fun onRefresh()
    fun showEmptyState()
    fun showAgentBase(title: String?, bean: HomeAgentBaseBean?)
    /**
     * Both the list and each element in it may be null.
     */
    fun showUnsignedProtocols(list: List<ProtocolUnSignedBean?>?)
    fun showUserInfo(uerInfo: UserInfoBean?)
    fun onLogout()
    fun hideProgress()
}
