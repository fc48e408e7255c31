/*
 * Turns a picker selection of province and city indices into a callback carrying the province id,
 * the city id and a "province city" display label.
 */
package app.common

import android.view.View
import app.callback2.IntStringCallback
import com.fenvetix.haotk.model.resp.ProvinceBean

class ProvincePickListener(
        val folderList: ArrayList<ProvinceBean>,
        val fileList: ArrayList<MutableList<String>>,
        val callback: IntStringCallback,
        val cityIdList: ArrayList<MutableList<Int>>) : a.h.a.a_2.b {
    //选项选中事件
    override fun a(options1: Int, options2: Int, options3: Int, v: View?) {
        try {
            // fileList and cityIdList must be parallel to folderList, indexed first by province
            // and then by city; options3 is not used.
            val tx = fileList[options1][options2]
            val tmp = folderList[options1].getPickerViewText() + " " + tx

            callback.onPicked(folderList[options1].getsId(), cityIdList[options1][options2].toInt(), tmp)
        } catch (e: java.lang.Exception) {
        }
    }
}
