/*
 * Builds and shows two pickers: a province/city picker fed from a bundled asset, and a start/end
 * date range dialog. The city picker reads province.json into one string and parses it with Gson.
 * It flattens the result into three parallel lists: provinces, city names per province and city
 * ids per province. It then fills the picker's wheels directly, resets each wheel to its first
 * item and attaches the picker's root view itself. The time dialog inflates its layout and hands
 * the four text views to click listeners.
 */
package app.common

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.async.ActivityHolder
import app.callback2.IntStringCallback
import app.callback2.StringListCallback
import app.picker.OptionsPickerView
import app.picker.adapter.ArrayWheelAdapter
import app.picker.view.Option1SelectedListener
import app.picker.view.Option2SelectedListener
import com.fenvetix.haotk.model.resp.NewAllAddressBean
import com.fenvetix.haotk.model.resp.ProvinceBean
import com.fenvetix.haotk.R
import com.velrorio.base.BaseActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * 地区 / 时间选择器对话框集合。
 */
object PickerDialogs {
    /**
     * 省市两级地址选择器。
     */
    fun showCityPicker(context: Context, cityCallback: IntStringCallback) {
        // 选项1 省份
        val options1Items = ArrayList<ProvinceBean>()
        // 选项2 城市
        val options2Items = ArrayList<MutableList<String>>()
        // 城市 id, 与选项2 一一对应
        val cityIdList = ArrayList<MutableList<Int>>()

        val builder = StringBuilder()
        val assetManager = context.assets
        // An IOException is only logged, and parsing goes on with whatever text was read before
        // it.
        try {
            val bufferedReader = BufferedReader(InputStreamReader(
                assetManager.open("province.json"), "utf-8"))
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                builder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val json = builder.toString()
        val newAllAddressBean = Gson().fromJson(json, NewAllAddressBean::class.java)
        val data = newAllAddressBean.data
        for (dataBean in data) {
            // Region ids must be numeric strings; anything else throws NumberFormatException here.
            val provinceId = Integer.parseInt(dataBean.regionId)
            val provinceName = dataBean.regionName
            options1Items.add(ProvinceBean(provinceName, provinceId))

            // Index i of cityList and cityIdList1 is the same city, and both lists belong to
            // options1Items[i]. For example, a second province with cities A and B (ids 10 and 11)
            // gives options2Items[1] = [A, B] and cityIdList[1] = [10, 11].
            val cityList = ArrayList<String>()
            val cityIdList1 = ArrayList<Int>()
            for (cityBean in dataBean.province) {
                val cityId = Integer.parseInt(cityBean.regionId)
                val cityName = cityBean.regionName
                cityList.add(cityName)
                cityIdList1.add(cityId)
            }
            options2Items.add(cityList)
            cityIdList.add(cityIdList1)
        }
        // The listener gets the same three lists plus the callback, so picked wheel indexes can be
        // mapped back to names and ids.
        val listener = ProvincePickListener(options1Items, options2Items,
            cityCallback, cityIdList)

        val pvOptions = OptionsPickerView.OptionsPickerBuilder(context, listener)
        pvOptions.titleText = "选择所在开户城市"
        // Colors come from ActivityHolder.activity, not from context, so this throws if no
        // activity is held.
        pvOptions.submitColor = ActivityHolder.activity!!.resources.getColor(R.color.text_gray)
        pvOptions.cancelColor = ActivityHolder.activity!!.resources.getColor(R.color.text_gray)
        pvOptions.bgColor = ActivityHolder.activity!!.resources.getColor(R.color.diy_white_f2f2f2)
        pvOptions.titleColor = ActivityHolder.activity!!.resources.getColor(R.color.bt_color_progress_fill)
        pvOptions.textSize = 16
        pvOptions.isDialog = true
        val pickerView = OptionsPickerView<Any>(pvOptions)
        // 把数据装配到 PickerView
        val wheelOptions = pickerView.wheelOptions
        wheelOptions.options1Items = options1Items
        wheelOptions.options2Items = options2Items
        wheelOptions.options3Items = null
        wheelOptions.wvOption1.setAdapter(
            ArrayWheelAdapter(options1Items, if (options2Items == null) 12 else 8))
        wheelOptions.wvOption1.setCurrentItem(0)
        val options2 = wheelOptions.options2Items
        if (options2 != null) {
            // The second wheel starts with the first province's cities; options2[0] throws if the
            // JSON had no provinces.
            wheelOptions.wvOption2.setAdapter(ArrayWheelAdapter(options2[0]))
        }
        // wvOption1 was just set to 0, so this also sets the second wheel to 0.
        wheelOptions.wvOption2.setCurrentItem(wheelOptions.wvOption1.getCurrentItem())
        val options3 = wheelOptions.options3Items
        // options3Items was set to null above, so this branch is skipped and the third wheel is
        // hidden below.
        if (options3 != null) {
            wheelOptions.wvOption3.setAdapter(ArrayWheelAdapter(options3[0][0]))
        }
        val wvOption3 = wheelOptions.wvOption3
        wvOption3.setCurrentItem(wvOption3.getCurrentItem())
        wheelOptions.wvOption1.setIsOptions(true)
        wheelOptions.wvOption2.setIsOptions(true)
        wheelOptions.wvOption3.setIsOptions(true)
        if (wheelOptions.options2Items == null) {
            wheelOptions.wvOption2.visibility = View.GONE
        } else {
            wheelOptions.wvOption2.visibility = View.VISIBLE
        }
        if (wheelOptions.options3Items == null) {
            wheelOptions.wvOption3.visibility = View.GONE
        } else {
            wheelOptions.wvOption3.visibility = View.VISIBLE
        }
        // This listener is registered on the first wheel only when linkage is on; both listeners
        // are stored on wheelOptions either way.
        val option1Listener = Option1SelectedListener(wheelOptions)
        wheelOptions.option1Listener = option1Listener
        wheelOptions.option2Listener = Option2SelectedListener(wheelOptions)
        if (options2Items != null && wheelOptions.linkage) {
            wheelOptions.wvOption1.setOnItemSelectedListener(option1Listener)
        }

        // 各滚轮回到第一项
        val currentOptions = pickerView.wheelOptions
        if (currentOptions != null) {
            if (currentOptions.linkage) {
                val currentOptions2 = currentOptions.options2Items
                if (currentOptions2 != null) {
                    // Reapplies the first province's cities so the second wheel matches the first
                    // wheel at index 0.
                    currentOptions.wvOption2.setAdapter(ArrayWheelAdapter(currentOptions2[0]))
                    currentOptions.wvOption2.setCurrentItem(0)
                }
                val currentOptions3 = currentOptions.options3Items
                if (currentOptions3 != null) {
                    currentOptions.wvOption3.setAdapter(ArrayWheelAdapter(currentOptions3[0][0]))
                    currentOptions.wvOption3.setCurrentItem(0)
                }
            }
            currentOptions.wvOption1.setCurrentItem(0)
            currentOptions.wvOption2.setCurrentItem(0)
            currentOptions.wvOption3.setCurrentItem(0)
        }

        // 弹出选择器
        if (!pickerView.isShowing()) {
            // showing is set before the view is attached, so a repeat call while the picker is
            // shown does nothing.
            pickerView.showing = true
            pickerView.decorView.addView(pickerView.rootView)
            if (pickerView.isAnim) {
                pickerView.contentContainer.startAnimation(pickerView.inAnim)
            }
            pickerView.rootView.requestFocus()
        }
    }

    /** 业务时间区域选择器。 */
    fun showTimeDialog(context: Context, timeDialogCallback: StringListCallback) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // One Calendar is shared by the start and end listeners.
        val calendar = Calendar.getInstance(Locale.CHINA)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_time_period, null)
        val timeDialog = MaterialDialog(context)
        timeDialog.customView(null, view)
        // Throws ClassCastException unless context is a BaseActivity; the dialog is tied to that
        // activity's lifecycle.
        timeDialog.lifecycleOwner(context as BaseActivity)
        // A 2 dp corner radius, converted with the system display density.
        timeDialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        // Back presses and outside touches don't close it, so it closes only through its own
        // views.
        timeDialog.cancelable(false)
        timeDialog.show()
        // Padding is cleared after show().
        view.setPadding(0, 0, 0, 0)
        val cancelTv: TextView = view.findViewById<TextView>(R.id.cancelTv)
        val confirmTv: TextView = view.findViewById<TextView>(R.id.confirmTv)
        val startTv: TextView = view.findViewById<TextView>(R.id.startTv)
        val endTv: TextView = view.findViewById<TextView>(R.id.endTv)

        cancelTv.setOnClickListener(DismissClickListener(timeDialog))
        // The confirm listener gets both date views, the format, the callback and the dialog, so
        // it can read the range and close the dialog.
        confirmTv.setOnClickListener(
            RangeConfirmListener(startTv, endTv, simpleDateFormat, timeDialogCallback, timeDialog)
        )
        startTv.setOnClickListener(
            StartDatePickListener(calendar, startTv, simpleDateFormat, context)
        )
        endTv.setOnClickListener(EndDatePickListener(calendar, endTv, simpleDateFormat, context))
    }

}
