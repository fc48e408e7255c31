/*
 * Declares the callbacks an implementer receives for search tabs, hints, dictionaries, transfer
 * checks, a customer, keyed JSON results and errors; every object argument and message may be
 * null.
 */
package app.view

import com.google.gson.JsonObject
import com.fenvetix.haotk.model.resp.CustomerBean
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.model.resp.MerchantSearchTabItem
import com.fenvetix.haotk.model.resp.TransferCheckBean
import java.util.TreeMap

interface MerchantSearchView {
    fun showSearchTabs(data: List<MerchantSearchTabItem>?)
    fun showWarning(msg: String?)
    fun onSearchEmpty()
    fun showSearchHint(msg: String?)
    fun clearSearch()
    fun showJsonResult(key: Int, obj: JsonObject?)
    fun showDictionaries(list: List<DictionaryBean?>?)
    /**
     * The TreeMap keeps its String keys sorted; the map, its values and the list may each be null.
     */
    fun showDictionary(list: List<DictionaryBean?>?, param: TreeMap<String, Any?>?)
    fun showTransferCheck(type: Int, data: TransferCheckBean?)
    fun showCustomer(bean: CustomerBean?)
    fun showTitle(customerName: String?)
    fun showSearchError(msg: String?)
}
