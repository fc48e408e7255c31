package app.view

import com.fenvetix.haotk.model.resp.CardSignStatusBean
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.fenvetix.haotk.model.resp.HomeAgentBaseBean
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.model.resp.ProtocolUnSignedBean
import com.velrorio.base.model.UserInfoBean

/**
 * Data arguments follow HomePagerFragment, the one view: only the activity and menu beans may be
 * null.
 */
interface HomeView {
    /**
     * The status, bean and param map arrive together; only the bean may be null.
     */
    fun showActivityWithStatus(result: CardSignStatusBean, bean: HomeActivityBean?, param:Map<String, String>)
    fun showToast(msg: String)
    fun showMessage(msg: String)
    fun showError(msg: String?)
    fun showMenuWithStatus(result: CardSignStatusBean, bean: HomeMenuBean?, param: Map<String,String>)
    fun onRefresh()
    fun showEmptyState()
    fun showAgentBase(title: String, bean: HomeAgentBaseBean)
    fun showUnsignedProtocols(list: List<ProtocolUnSignedBean>)
    fun showUserInfo(uerInfo: UserInfoBean)
    fun onLogout()
    fun hideProgress()
}
